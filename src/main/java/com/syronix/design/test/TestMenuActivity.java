/*
 * An activity that demonstrates several popup menu builders, each anchored to one of six views in
 * its layout. initViews calls initData before it attaches any listener, so the shared item lists
 * are filled before any tap can reach them. Most listeners build a fresh builder on every tap and
 * discard it after show, so nothing carries over between taps. The listener on moreMenuView3 is
 * the exception: it keeps the builder and the view returned by show in fields, so a tap while that
 * menu is showing appends items to it instead of opening another.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.menu.bean.MenuBean;
import com.syronix.design.menu.bean.MoreMenuBean;
import com.syronix.design.menu.listener.IMenuCallBack;
import com.syronix.design.menu.view.CommonMenuView;
import com.syronix.design.menu.view.MoreMenuView;

import menu.popup.ChoiceMenuBuilder;
import menu.popup.CommonMenuBuilder;
import menu.popup.HintMenuBuilder;
import menu.popup.MoreMenuBuilder;
import menu.popup.PopupBuilder;
import menu.popup.SingleMenuBuilder;
import lib.ui.menu.popup.item.IconMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The item lists below are built once and passed by reference to every popup this screen opens.
 */
public class TestMenuActivity extends CompatTitleActivity {

    /**
     * Three entries with an icon resource and a title, in the order built by initData, used only
     * by the hint popup.
     */
    private List<IconMenuBean> iconItems;
    /**
     * Three beans whose second constructor argument is false and whose third is the index 0, 1 or
     * 2.
     */
    private List<MenuBean> singleLineItems;
    /**
     * Five beans: indices 0 to 3 get false as the second constructor argument and index 4 gets
     * true. The three ChoiceMenuBuilder popups and the append branch for moreMenuView3 all read
     * this list.
     */
    private List<MenuBean> stateItems;
    /**
     * Three groups: group 0 holds one child, and groups 1 and 2 hold twenty children each.
     */
    private List<MoreMenuBean> moreItems;
    /**
     * Null until the first tap on moreMenuView3. It is then kept so later taps can check isShowing
     * on the same builder.
     */
    private CommonMenuBuilder popupMenu;
    /**
     * Assigned in the same branch that assigns popupMenu, so whenever popupMenu is showing this
     * holds the view its show call returned.
     */
    private CommonMenuView menuView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the returned intent start the activity from a context that is
     * not itself an activity.
     */
    public static Intent newIntent(Context context) {
        Intent intent2Probe = new Intent(context, TestMenuActivity.class);
        intent2Probe.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent2Probe;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_menu_test;
    }

    @Override
    public void initViews() {
        setTitleText("下拉菜单");
        final View popView = findViewById(R.id.uxc_menu_pop);
        final View singleMenuView = findViewById(R.id.uxc_single_menu);
        final View moreMenuView = findViewById(R.id.uxc_more_menu);
        final View moreMenuView1 = findViewById(R.id.uxc_more_menu1);
        final View moreMenuView2 = findViewById(R.id.uxc_more_menu2);
        final View moreMenuView3 = findViewById(R.id.uxc_more_menu3);
        // Runs before the listeners are attached, so every list is non-null by the time any popup
        // can be opened.
        initData();
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new builder is made on each tap, and both callback methods are left empty, so
                // choosing an item or dismissing has no effect here.
                PopupBuilder<HintMenuBuilder> popup = new HintMenuBuilder(TestMenuActivity.this);
                popup.setAnchorView(popView)
                        .setItems(iconItems)
                        .setCallBack(new IMenuCallBack() {
                            @Override
                            public void onItemClick(View v, int groupPosition, int position) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        }).show();
            }
        });
        singleMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupBuilder<SingleMenuBuilder> popup = new SingleMenuBuilder(TestMenuActivity.this);
                popup.setAnchorView(singleMenuView)
                        .setItems(singleLineItems)
                        .setCallBack(new IMenuCallBack() {
                            @Override
                            public void onItemClick(View v, int groupPosition, int position) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        }).show();
            }
        });
        moreMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same list as the long-press menus below, but the column count and multi-choice
                // setting are left at the builder's own defaults.
                PopupBuilder<ChoiceMenuBuilder> popup = new ChoiceMenuBuilder(TestMenuActivity.this);
                popup.setAnchorView(moreMenuView)
                        .setItems(stateItems)
                        .setCallBack(new IMenuCallBack() {
                            @Override
                            public void onItemClick(View v, int groupPosition, int position) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                        .show();
            }
        });
        moreMenuView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Differs from the previous menu only by four columns and an explicit
                // setCancelable(true).
                PopupBuilder<ChoiceMenuBuilder> popup = new ChoiceMenuBuilder(TestMenuActivity.this);
               popup.setAnchorView(moreMenuView1)
                       .setItems(stateItems)
                       .setColumnCount(4)
                       .setCallBack(new IMenuCallBack() {
                            @Override
                            public void onItemClick(View v, int groupPosition, int position) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                       .setCancelable(true)
                       .show();
            }
        });
        moreMenuView1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press opens the same four-column menu with multi-choice turned off.
                PopupBuilder<ChoiceMenuBuilder> popup = new ChoiceMenuBuilder(TestMenuActivity.this);
                popup.setAnchorView(moreMenuView1)
                        .setItems(stateItems)
                        .setMultiChoice(false)
                        .setColumnCount(4)
                        .setCallBack(new IMenuCallBack() {
                            @Override
                            public void onItemClick(View v, int groupPosition, int position) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        })
                        .show();
                // Returning true consumes the long press, so Android does not also run this
                // view's click listener when the finger lifts.
                return true;
            }
        });
        moreMenuView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The column count is set first as its own statement, and the tip and button
                // settings are chained in a second statement before show.
                MoreMenuBuilder moreMenuBuilder = new MoreMenuBuilder(TestMenuActivity.this);
                moreMenuBuilder.setColumnCount(4);
                moreMenuBuilder.setAnchorView(moreMenuView2)
                        .setItems(moreItems)
                        .setCallBack(new IMenuCallBack() {
                            @Override
                            public void onItemClick(View v, int groupPosition, int position) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                       moreMenuBuilder.setTipText("定位失败，重新定位中")
                        .setButtonText("确认")
                        .setTipMode(4)
                        .show();
            }
        });
        moreMenuView2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same configuration as the click above, except that the button is hidden and
                // callbacks are attached for items and the OK action.
                MoreMenuBuilder moreMenuBuilder = new MoreMenuBuilder(TestMenuActivity.this);
                moreMenuBuilder.setColumnCount(4);
                moreMenuBuilder.setAnchorView(moreMenuView2);
                moreMenuBuilder.setButtonVisible(false);
                moreMenuBuilder.setItems(moreItems)
                        .setCallBack(new IMenuCallBack() {
                            @Override
                            public void onItemClick(View v, int groupPosition, int position) {
                                // Only the item position appears in the toast; groupPosition is
                                // ignored.
                                Toast.makeText(TestMenuActivity.this, "点击了 " + position, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                moreMenuBuilder.setOkButtonCallBack(new MoreMenuView.IOkButtonCallBack() {
                    @Override
                    public void OnOkClick() {
                        Toast.makeText(TestMenuActivity.this, "点击了 " , Toast.LENGTH_SHORT).show();
                    }
                });
                moreMenuBuilder.show();
                // As above, true keeps the click listener of moreMenuView2 from running on release.
                return true;
            }
        });
        moreMenuView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the menu is already showing, append items instead of opening a new one
                if(popupMenu != null && popupMenu.isShowing()){
                    // The same stateItems list is passed on every tap made while the menu is open,
                    // so each such tap hands those five beans to the view again.
                    menuView.addItems(stateItems, 1, true);
                }else{
                    // Reached on the first tap and whenever the previous menu is no longer
                    // showing; the new builder replaces the old reference. setCancelable(false) is
                    // passed in the chain below.
                    popupMenu = new CommonMenuBuilder(TestMenuActivity.this);
                    popupMenu.setMenuType(2)
                            .setAnchorView(moreMenuView3)
                            .setItems(moreItems)
                            .setButtonVisible(true)
                            .setCancelable(false)
                            .setColumnCount(4)
                            .setCallBack(new IMenuCallBack() {
                                @Override
                                public void onItemClick(View v, int groupPosition, int position) {
                                    Toast.makeText(TestMenuActivity.this, "点击了 " + position, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void dismiss() {

                                }
                            })
                            .setTipText("定位失败，重新定位中")
                            .setButtonText("确认")
                            .setTipMode(4)
                            .setButtonCallBack(new CommonMenuView.IButtonCallBack() {
                                @Override
                                public void OnOkClick() {
                                    Toast.makeText(TestMenuActivity.this, "点击了 ", Toast.LENGTH_SHORT).show();
                                }
                            });
                    // The cast requires show to return a CommonMenuView; the result is what later
                    // taps use to append items.
                    menuView = (CommonMenuView) popupMenu.show();
                }
            }
        });
    }

    private void initData() {
        iconItems = new ArrayList<IconMenuBean>();
        // One pass per index: 0, 1 and 2 each take their own branch, so the list ends up in that
        // fixed order with one entry each.
        for(int i=0; i<3; i++){
            IconMenuBean entity = new IconMenuBean();
            if(i==0){
                entity.setIconRes(R.drawable.nav_icon_share);
                entity.setTitle("分享");
                iconItems.add(entity);
            }else if(i==1){
                entity.setIconRes(R.drawable.nav_icon_shopping);
                entity.setTitle("购物");
                iconItems.add(entity);
            }else{
                entity.setIconRes(R.drawable.nav_icon_subscribe);
                entity.setTitle("收藏");
                iconItems.add(entity);
            }
        }

        singleLineItems = new ArrayList<MenuBean>();
        // All three branches build the same kind of bean, so the result is the same title text
        // with the index appended, false, and the index, for i = 0, 1, 2.
        for(int i = 0; i< 3; i++){
            if(i==0){
                MenuBean bean = new MenuBean("列表文案单行" + i,false,i);
                singleLineItems.add(bean);
            }else if(i==1){
                MenuBean bean = new MenuBean("列表文案单行" + i,false,i);
                singleLineItems.add(bean);
            }else{
                MenuBean bean = new MenuBean("列表文案单行" + i,false,i);
                singleLineItems.add(bean);
            }

        }

        stateItems = new ArrayList<MenuBean>();
        // With i from 0 to 4 and the test i <= 3, the indices 0, 1, 2 and 3 get false and only
        // index 4 gets true.
        for(int i = 0; i< 5; i++){
            if(i <= 3){
                MenuBean bean = new MenuBean("正常态" + i,false,i);
                stateItems.add(bean);
            }else{
                MenuBean bean = new MenuBean("选中态" + i,true,i);
                stateItems.add(bean);
            }

        }

        moreItems = new ArrayList<MoreMenuBean>();
        for(int i = 0; i< 3; i++){
            // Only i == 0 builds the first group; i = 1 and i = 2 both take the else branch and
            // build groups with the same title and ids 1 and 2.
            if(i==0)
            {
                MoreMenuBean  bean = new MoreMenuBean(i, "年级");
                List<MenuBean> gradeItems = new ArrayList<MenuBean>();
                // The loop runs once with j = 0, and j <= 3 holds, so this group gets a single
                // child built with false.
                for (int j = 0; j < 1; j++) {
                    if (j <= 3){
                        MenuBean child = new MenuBean("定位失败，重新定位中", false, j);
                        gradeItems.add(child);
                    }

                    else{
                        MenuBean child = new MenuBean("选中态" + j, true, j);
                        gradeItems.add(child);
                    }

                }
                // The child list is attached before the group is added, so every group in
                // moreItems already has its children.
                bean.setChildItems(gradeItems);
                moreItems.add(bean);
            }
            else{
                MoreMenuBean  bean = new MoreMenuBean(i, "学科");
                List<MenuBean> subjectItems = new ArrayList<MenuBean>();
                // j runs from 0 to 19; j = 0 to 3 give four children with false and j = 4 to 19
                // give sixteen with true, twenty children in each of the two groups.
                for (int j = 0; j < 20; j++) {
                    if (j <= 3){
                        MenuBean child = new MenuBean("正常态" + j, false, j);
                        subjectItems.add(child);
                    }

                    else{
                        MenuBean child = new MenuBean("选中态" + j, true, j);
                        subjectItems.add(child);
                    }

                }
                bean.setChildItems(subjectItems);
                moreItems.add(bean);
            }

        }
    }
}
