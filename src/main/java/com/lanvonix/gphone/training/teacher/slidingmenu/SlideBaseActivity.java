/*
 * Builds the main screen's base: the subclass layout is wrapped in a DrawerLayout with a left menu
 * of user groups. setContentView() creates the drawer, the list and the adapter, so it must run
 * before showMenuList() or isAboveShow() can act. showMenuList() fills the menu from the
 * application's cached group list, or fetches the list when none is cached, then checks the
 * current group's row and opens the drawer. A row tap stores the chosen group on the application
 * object, hands it to the home fragment when there is one, and closes the drawer.
 */
package com.lanvonix.gphone.training.teacher.slidingmenu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.LanvonixJumpBaseActivity;
import com.lanvonix.gphone.training.teacher.adapter.GroupAdapter;
import com.lanvonix.gphone.training.teacher.adapter.NaviFragmentFactory;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBeanList;
import com.lanvonix.gphone.training.teacher.fragment.HomeFragment;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestUserCooperateTask;

import java.util.ArrayList;

/**
 * Main screen base with a left sliding menu that lists the user's groups. The first row is the
 * all-groups feed (barid "0"); picking a row shows that group's feed on the home tab.
 */
public class SlideBaseActivity extends LanvonixJumpBaseActivity {

    protected FragmentManager fragmentManager;
    /**
     * May stay null, and onItemClick() checks for that before using it.
     */
    protected NaviFragmentFactory mNaviFragmentFactory;
    /**
     * A single public instance, used both as the list's click listener and as the entry point for
     * showMenuList().
     */
    public SlidingMenuItemClickListener mSlidingMenuItemClickListener = new SlidingMenuItemClickListener();

    private DrawerLayout drawerLayout;
    private View menuView;
    private ListView menuList;
    /**
     * The adapter's backing list. fillMenu() refills it in place, so the adapter keeps pointing at
     * the same list.
     */
    private ArrayList<UserGroupBean> menuGroups = new ArrayList<UserGroupBean>();
    private GroupAdapter menuAdapter;

    /**
     * Puts the given layout above the menu, so the menu slides in over it from the left.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The drawer replaces the requested layout as the window content. The inflated layout
        // becomes its first child.
        drawerLayout = new DrawerLayout(this);
        drawerLayout.addView(getLayoutInflater().inflate(layoutResID, drawerLayout, false),
                new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
        // Inflated with drawerLayout as the parent only to resolve its layout attributes. The
        // explicit params below set the menu's real size.
        menuView = getLayoutInflater().inflate(R.layout.slide_menu_layout, drawerLayout, false);
        DrawerLayout.LayoutParams menuParams = new DrawerLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 3 / 4, DrawerLayout.LayoutParams.MATCH_PARENT);
        // The START gravity is what makes DrawerLayout treat this child as the sliding drawer
        // rather than as content.
        menuParams.gravity = Gravity.START;
        drawerLayout.addView(menuView, menuParams);
        menuList = (ListView) menuView.findViewById(R.id.slide_menu_list);
        menuAdapter = new GroupAdapter(this, menuGroups);
        menuList.setAdapter(menuAdapter);
        // Single choice lets checkRow() highlight exactly one group row.
        menuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        menuList.setOnItemClickListener(mSlidingMenuItemClickListener);
        super.setContentView(drawerLayout);
    }

    /**
     * The theme has no action bar, so there is nothing to slide along with the menu.
     */
    public void setSlidingActionBarEnabled(boolean enabled) {
    }

    public void setSlidingEnabled(boolean enabled) {
        if (drawerLayout != null) {
            // LOCK_MODE_LOCKED_CLOSED keeps the menu shut against swipes. Before setContentView()
            // has run, the call does nothing.
            drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Back closes an open menu; returns true when it did.
     */
    public boolean isAboveShow(int keyCode, KeyEvent event) {
        // Returns false when the key is not back or the menu is closed, so the caller goes on to
        // handle the key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout != null && drawerLayout.isDrawerOpen(menuView)) {
            drawerLayout.closeDrawer(menuView);
            return true;
        }
        return false;
    }

    private void fillMenu(ArrayList<UserGroupBean> groups) {
        menuGroups.clear();
        // A synthetic row with barid "0" always comes first, so the server's group at index k sits
        // at row k+1.
        UserGroupBean all = new UserGroupBean();
        all.setBarid("0");
        all.setGname(getString(R.string.home_index_top_group));
        menuGroups.add(all);
        // A null list leaves only the all-groups row.
        if (groups != null) {
            menuGroups.addAll(groups);
        }
        menuAdapter.notifyDataSetChanged();
    }

    public class SlidingMenuItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Opens the menu with the row of the shown group checked. The group list comes from the
         * application's cache, or from the server when it is not loaded yet.
         */
        public void showMenuList(final UserGroupBean current) {
            // The cache is read again on every open. An empty list counts as loaded and triggers
            // no fetch.
            ArrayList<UserGroupBean> groups = LanvonixApplication.getInstance().getGroupList();
            fillMenu(groups);
            // The menu opens at once with only the all-groups row, and the fetched groups appear
            // when the task returns.
            if (groups == null) {
                new RequestUserCooperateTask(SlideBaseActivity.this, new AsyncCallBack() {
                    @Override
                    public void update(LanvonixBaseBean result) {
                        // The cast relies on this task delivering a UserGroupBeanList.
                        ArrayList<UserGroupBean> loaded = ((UserGroupBeanList) result).getGroup();
                        // Caches the list, so later opens skip the fetch.
                        LanvonixApplication.getInstance().setGroupList(loaded);
                        fillMenu(loaded);
                        checkRow(current);
                    }

                    // Errors are ignored. The cache stays null, so the next open tries the fetch
                    // again.
                    @Override
                    public void dataError(int type, String msg) {
                    }
                }).start();
            }
            // This runs before any fetch completes. The row is checked again in update() after the
            // list has been rebuilt.
            checkRow(current);
            // drawerLayout is null until setContentView() has run, so this method needs that call
            // first.
            drawerLayout.openDrawer(menuView);
        }

        private void checkRow(UserGroupBean current) {
            // A null current group selects the all-groups row. A group whose barid is null checks
            // no row.
            String barid = current == null ? "0" : current.getBarid();
            for (int i = 0; i < menuGroups.size(); i++) {
                // Every matching row is checked, but single-choice mode keeps only the last one
                // highlighted.
                if (barid != null && barid.equals(menuGroups.get(i).getBarid())) {
                    menuList.setItemChecked(i, true);
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes menuGroups directly, because the menu list has no header rows.
            UserGroupBean bean = menuGroups.get(position);
            // The choice is stored before the fragment is told, so it is kept even when no
            // HomeFragment is available.
            LanvonixApplication.getInstance().setHomeDataBean(bean);
            // With no factory, or when the home slot is not a HomeFragment, the choice is only
            // stored.
            Fragment fragment = mNaviFragmentFactory == null ? null : mNaviFragmentFactory.getItem(NaviFragmentFactory.HOMEINDEX);
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).updateProcess(bean);
            }
            drawerLayout.closeDrawer(menuView);
        }
    }
}
