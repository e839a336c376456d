/*
 * Hosts five tab fragments under a radio group and switches tabs by hiding the visible fragment
 * and then adding or showing the chosen one. init builds the fragment list in a fixed order (home,
 * category, search, cart, user) and adds home. groupListener handles taps, and onNewIntent
 * switches tabs from preference flags that the web fragments store before starting this activity.
 * lastChecked holds the index of the visible fragment and is shared by both paths. Each fragment's
 * field records whether it has been added, so it is added to the container once and only shown
 * after that. A second back press within two seconds exits.
 */
package raltario.asry.com.ruraltourism;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {

    private FragmentManager fragmentManager;
    /**
     * Every switch starts a fresh transaction before using this field, so a committed transaction
     * is never reused.
     */
    private FragmentTransaction transaction;
    private RadioGroup radioGroup;
    //处理radioButton点击事件
    private RadioGroup.OnCheckedChangeListener groupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.main_rb_radio0:
                    transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragments.get(lastChecked));
                    if(homeFragment==null){
                        homeFragment = fragments.get(0);
                        transaction.add(R.id.main_fragment_container,homeFragment);
                    }else {
                        transaction.show(fragments.get(0));
                    }
                    // commitAllowingStateLoss lets the switch happen even after the activity state
                    // has been saved; in that case the change is not kept in the saved state.
                    transaction.commitAllowingStateLoss();
                    lastChecked = 0;
                    break;
                case R.id.main_rb_radio1:
                    transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragments.get(lastChecked));
                    if(clessifyFragment==null){
                        clessifyFragment = fragments.get(1);
                        transaction.add(R.id.main_fragment_container,clessifyFragment);
                    }else {
                        transaction.show(fragments.get(1));
                    }
                    transaction.commitAllowingStateLoss();
                    lastChecked = 1;
                    break;
                case R.id.main_rb_radio2:
                    transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragments.get(lastChecked));
                    if(searchFragment==null){
                        searchFragment = fragments.get(2);
                        transaction.add(R.id.main_fragment_container,searchFragment);
                    }else {
                        transaction.show(fragments.get(2));
                    }
                    transaction.commitAllowingStateLoss();
                    lastChecked = 2;
                    break;
                case R.id.main_rb_radio3:
                    transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragments.get(lastChecked));
                    if(shopCarFragment==null){
                        shopCarFragment = fragments.get(3);
                        transaction.add(R.id.main_fragment_container,shopCarFragment);
                    }else {
                        transaction.show(fragments.get(3));
                    }
                    transaction.commitAllowingStateLoss();
                    lastChecked = 3;
                    break;
                case R.id.main_rb_radio4:
                    transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragments.get(lastChecked));
                    if(userFragment==null){
                        userFragment = fragments.get(4);
                        transaction.add(R.id.main_fragment_container,userFragment);
                    }else {
                        transaction.show(fragments.get(4));
                    }
                    transaction.commitAllowingStateLoss();
                    lastChecked = 4;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Each field stays null until its fragment is first added, and that null check chooses between
     * add and show.
     */
    private Fragment homeFragment,clessifyFragment,searchFragment,shopCarFragment,userFragment;
    /**
     * The list order must match the radio button ids 0–4 and the values stored in lastChecked,
     * because both switch paths index by position.
     */
    private ArrayList<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);//不恢复旧的fragment，init()会重新添加
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor exists only from Lollipop on. Clearing the translucent flag and
            // adding the draw-bars flag is needed for the color to show.
            window.setStatusBarColor(0xFF008DDC);
        }
        setContentView(R.layout.activity_main);
        init();
    }
    /**
     * Starts at -1 and is set to 0 by init. Both switch paths index fragments with it, so init
     * must run before any tab change.
     */
    private int lastChecked = -1;
    private ProgressDialog progressDialog;
    private void init() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ClessifyFragment());
        fragments.add(new SearchFragment());
        fragments.add(new ShopCarFragment());
        fragments.add(new UserCenter());
        fragmentManager = getSupportFragmentManager();
        radioGroup = findViewById(R.id.main_radio_group);
        transaction = fragmentManager.beginTransaction();
        // The home button is checked before groupListener is attached, so this first check
        // switches nothing. The home fragment is added directly below instead.
        RadioButton radioButton = radioGroup.findViewById(R.id.main_rb_radio0);
        radioButton.setChecked(true);
        homeFragment = fragments.get(0);
        transaction.add(R.id.main_fragment_container,homeFragment);
        lastChecked = 0;
        transaction.commitAllowingStateLoss();
        radioGroup.setOnCheckedChangeListener(groupListener);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Only the first flag present, checked in the order home, category, search, cart, user, is
        // handled and removed. Any other stored flags remain for later intents. If the target tab
        // is already visible, the flag is still removed and nothing else changes.
        if(SharedPreferencesUtils.contains(getApplication(),"isHome")){
            SharedPreferencesUtils.remove(getApplicationContext(),"isHome");
            if(lastChecked!=0){
                RadioButton radioButton = radioGroup.findViewById(R.id.main_rb_radio0);
                radioButton.setChecked(true);
                transaction = fragmentManager.beginTransaction();
                transaction.hide(fragments.get(lastChecked));
                if(homeFragment==null){
                    homeFragment = fragments.get(0);
                    transaction.add(R.id.main_fragment_container,homeFragment);
                }else {
                    transaction.show(fragments.get(0));
                }
                transaction.commitAllowingStateLoss();
                lastChecked = 0;
            }
        }else if(SharedPreferencesUtils.contains(getApplication(),"isClessify")){
            SharedPreferencesUtils.remove(getApplicationContext(),"isClessify");
            if(lastChecked!=1){
                RadioButton radioButton = radioGroup.findViewById(R.id.main_rb_radio1);
                radioButton.setChecked(true);
                transaction = fragmentManager.beginTransaction();
                transaction.hide(fragments.get(lastChecked));
                if(clessifyFragment==null){
                    clessifyFragment = fragments.get(1);
                    transaction.add(R.id.main_fragment_container,clessifyFragment);
                }else {
                    transaction.show(fragments.get(1));
                }
                transaction.commitAllowingStateLoss();
                lastChecked = 1;
            }
        }else if(SharedPreferencesUtils.contains(getApplication(),"isSearch")){
            SharedPreferencesUtils.remove(getApplicationContext(),"isSearch");
            if(lastChecked!=2){
                RadioButton radioButton = radioGroup.findViewById(R.id.main_rb_radio2);
                radioButton.setChecked(true);
                transaction = fragmentManager.beginTransaction();
                transaction.hide(fragments.get(lastChecked));
                if(searchFragment==null){
                    searchFragment = fragments.get(2);
                    transaction.add(R.id.main_fragment_container,searchFragment);
                }else {
                    transaction.show(fragments.get(2));
                }
                transaction.commitAllowingStateLoss();
                lastChecked = 2;
            }
        }else if(SharedPreferencesUtils.contains(getApplication(),"isCart")){
            SharedPreferencesUtils.remove(getApplicationContext(),"isCart");
            if(lastChecked!=3){
                RadioButton radioButton = radioGroup.findViewById(R.id.main_rb_radio3);
                radioButton.setChecked(true);
                transaction = fragmentManager.beginTransaction();
                transaction.hide(fragments.get(lastChecked));
                if(shopCarFragment==null){
                    shopCarFragment = fragments.get(3);
                    transaction.add(R.id.main_fragment_container,shopCarFragment);
                }else {
                    transaction.show(fragments.get(3));
                }
                transaction.commitAllowingStateLoss();
                lastChecked = 3;
            }
        }else if(SharedPreferencesUtils.contains(getApplication(),"isUser")){
            SharedPreferencesUtils.remove(getApplicationContext(),"isUser");
            if(lastChecked!=4){
                RadioButton radioButton = radioGroup.findViewById(R.id.main_rb_radio4);
                radioButton.setChecked(true);
                transaction = fragmentManager.beginTransaction();
                transaction.hide(fragments.get(lastChecked));
                if(userFragment==null){
                    userFragment = fragments.get(4);
                    transaction.add(R.id.main_fragment_container,userFragment);
                }else {
                    transaction.show(fragments.get(4));
                }
                transaction.commitAllowingStateLoss();
                lastChecked = 4;
            }
        }

    }

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // A press more than 2000 ms after the last hinted one shows the hint again and
            // restarts the window. Presses at t and t+1500 ms exit, while presses at t and t+2500
            // ms show the hint twice.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                LIMSApplication.getInstance().exit();
            }
            // Back is always consumed here, so the default back handling never runs for this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
