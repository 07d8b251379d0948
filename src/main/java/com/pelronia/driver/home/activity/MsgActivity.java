/*
 * Shows the user's message list with pull-to-refresh, load-on-scroll, swipe-to-delete, tap-to-open
 * and bulk mark-read or delete. GetUserMessagePresenter delivers lists through
 * getUserMessageSuccess, which refills msgDtoList in place. The adapter holds that same list
 * instance, so the list is cleared and refilled rather than reassigned. Status changes go through
 * OpsMessagePresenter. Each handler first sets opsIds and opsMsgStatus, which are exposed through
 * the OpsMessageView getters, and then calls opsMessage(). A successful change triggers a full
 * refresh. The isRefresh flag makes onResume reload the list on first display and again after a
 * message has been opened.
 */
package com.pelronia.driver.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.stetho.common.LogUtil;
import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.dto.MessageRecordsDto;
import com.pelronia.driver.home.presenter.GetUserMessagePresenter;
import com.pelronia.driver.home.presenter.GetUserMessagePresenterImpl;
import com.pelronia.driver.home.presenter.OpsMessagePresenter;
import com.pelronia.driver.home.presenter.OpsMessagePresenterImpl;
import com.pelronia.driver.home.view.GetUserMessageView;
import com.pelronia.driver.home.view.OpsMessageView;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.utils.ToastUtils;
import com.pelronia.driver.widget.swipelistview.SwipeMenu;
import com.pelronia.driver.widget.swipelistview.SwipeMenuCreator;
import com.pelronia.driver.widget.swipelistview.SwipeMenuItem;
import com.pelronia.driver.widget.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */

public class MsgActivity extends BaseActivity implements View.OnClickListener, GetUserMessageView, OpsMessageView {

    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.msg_list_view)
    SwipeMenuListView listView;
    @BindView(R.id.srl_msg)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_none)
    RelativeLayout rl_none;
    /**
     * Backing rows for the list. The adapter keeps a reference to this same object, so later
     * updates must mutate it rather than assign a new list.
     */
    private List<MessageRecordsDto.MessageDto> msgDtoList;
    private MsgListViewAdapter adapter;
    /**
     * Kept in a field so the dialog's own click handlers and the outside-area view can dismiss it.
     * It is replaced each time the menu is opened.
     */
    private Dialog dialog;
    //消息已读,已删除
    private String opsIds, opsMsgStatus;
    private GetUserMessagePresenter getUserMessagePresenter = new GetUserMessagePresenterImpl(this);
    /**
     * Starts true so the first onResume loads the list. The item click sets it again so that
     * returning from the details screen reloads.
     */
    private boolean isRefresh = true;
    private OpsMessagePresenter opsMessagePresenter = new OpsMessagePresenterImpl(this);

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_msg);
    }

    @Override
    protected void init() {
        // Every listener is wired before the adapter is created. Both depend on msgDtoList
        // existing, which is why the list is allocated first.
        iv_menu.setOnClickListener(this);
        //开辟空间
        msgDtoList = new ArrayList<MessageRecordsDto.MessageDto>();
        //设置创建菜单的接口
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // The delete button is 79dp wide, converted to pixels for the screen. At a density
                // of 2.0 this gives 158px.
                deleteItem.setWidth(dp2px(79));
                deleteItem.setBackground(R.drawable.img_message_del);
                menu.addMenuItem(deleteItem);
            }
        };
        //给ListView设置菜单
        listView.setMenuCreator(creator);
        /**
         * 点击 查看详情
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one-to-one onto msgDtoList, so the list position indexes it directly.
                MessageRecordsDto.MessageDto msgDto = msgDtoList.get(position);
                isRefresh = true;
                // Only NEW messages send a mark-as-read request, and that request is started
                // before the details screen opens. Messages that are already read open without a
                // network call.
                if (StringUtils.hasLength(msgDto.getMsgStatus())) {
                    if ("NEW".equals(msgDto.getMsgStatus())) {
                        //消息未读
                        opsMsgStatus = "READ";
                        opsIds = msgDto.getId();
                        opsMessagePresenter.opsMessage();
                    }
                }
                Intent intent = new Intent(MsgActivity.this, MsgDetailsActivity.class);
                intent.putExtra("msgDto", msgDto);
                startActivity(intent);
            }
        });
        //点击删除
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Checks that the swiped position still falls within the current list before
                // reading the id. With 3 rows, only positions 0 to 2 pass.
                if (position >= 0 && position <= msgDtoList.size() - 1) {
                    MessageRecordsDto.MessageDto tdto = msgDtoList.get(position);
                    opsMsgStatus = "DELETED";
                    opsIds = tdto.getId();
                    showProgressDialog("请稍后");
                    opsMessagePresenter.opsMessage();
                }
            }
        });
        // Pull-to-refresh is disabled while the menu is scrolling or a row is being swiped, so
        // that gesture does not also pull the refresh layout. It is re-enabled when the gesture
        // ends.
        listView.setOnRefreshListener(new SwipeMenuListView.OnCloseSwipeRefreshListener() {
            @Override
            public void onScrollStart() {
                mSwipeRefreshLayout.setEnabled(false);
                LogUtil.e("onScrollStart");
            }

            @Override
            public void onScrollEnd() {
                mSwipeRefreshLayout.setEnabled(true);
                LogUtil.e("onScrollEnd");
            }
        });
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                LogUtil.e("onSwipeStart");
                mSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                LogUtil.e("onSwipeEnd");
                mSwipeRefreshLayout.setEnabled(true);
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Values cached from onScroll so that onScrollStateChanged can tell whether the last
            // row is visible when scrolling stops.
            int firstVisibleItem, visibleItemCount, totalItemCount;

            // Requests the next page once scrolling settles with the bottom reached and the
            // adapter has at least 10 rows. For example, first 6 + visible 4 == total 10 triggers
            // it, while a list of 7 rows never does.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //下滑有更多加载
                if (scrollState == SCROLL_STATE_IDLE && (firstVisibleItem + visibleItemCount == totalItemCount) && (adapter.getCount() >= 10)) {
                    getUserMessagePresenter.getUserMessage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }

        });

        // 设置顶部刷新监听事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull is disabled for the duration of the request so a second pull cannot start.
                // The success and failure callbacks turn it back on.
                mSwipeRefreshLayout.setEnabled(false);
                getUserMessagePresenter.getUserMessageRefresh();
            }
        });
        adapter = new MsgListViewAdapter(this, msgDtoList);
        listView.setAdapter(adapter);
    }

    /**
     * 将dp转换为px
     */
    private int dp2px(int dp) {
        // Multiplies dp by the display density, and the int cast truncates any fraction. For
        // example, 79dp at 1.5 becomes 118.5, which becomes 118.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Renders rows from the list passed in, which is the activity's msgDtoList. The click handlers
     * read msgDtoList directly rather than through getItem.
     */
    class MsgListViewAdapter extends BaseAdapter {
        private Context context;
        private List<MessageRecordsDto.MessageDto> msgDtoList;

        public MsgListViewAdapter(Context context, List<MessageRecordsDto.MessageDto> msgDtoList) {
            this.context = context;
            this.msgDtoList = msgDtoList;
        }


        @Override
        public int getCount() {
            return msgDtoList == null ? 0 : msgDtoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row already carries its ViewHolder as its tag. Only new rows are inflated
            // and tagged.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.item_msg_layout, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            MessageRecordsDto.MessageDto msgDto = msgDtoList.get(position);
            // Content is parsed as HTML here, whereas the details screen shows it as plain text.
            viewHolder.tv_content.setText(Html.fromHtml(msgDto.getContent()));
            if (StringUtils.hasLength(msgDto.getCreateDate())) {
                viewHolder.tv_time.setText(msgDto.getCreateDate());
            } else {
                viewHolder.tv_time.setText("");
            }
            // READ messages get a grey tint on the notify icon. NEW messages get the same icon
            // with no filter, so a recycled row does not keep the tint.
            if (msgDto.getMsgStatus() != null) {
                if ("READ".equals(msgDto.getMsgStatus())) {
                    viewHolder.iv_message.setImageResource(R.drawable.img_message_notify);
                    viewHolder.iv_message.setColorFilter(Color.parseColor("#B5B5B5"));
                } else if ("NEW".equals(msgDto.getMsgStatus())) {
                    viewHolder.iv_message.setImageResource(R.drawable.img_message_notify);
                    // 复用的视图可能带有已读的灰色滤镜
                    viewHolder.iv_message.clearColorFilter();
                }
            }
            return convertView;
        }
    }

    /**
     * Looks up a row's three views once at inflation, so scrolling does not repeat findViewById.
     */
    class ViewHolder {
        private TextView tv_time, tv_content;
        private ImageView iv_message;

        public ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_message = (ImageView) view.findViewById(R.id.iv_message);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in the application's activity list. onDestroy removes it again.
        CSApplication.addActivity(this);
        interceptorUserLogin(MsgActivity.class, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果手动消息已读或删除，刷新消息列表
        if (isRefresh) {
            // Cleared before the request so that later resumes reload only after the flag is set
            // again.
            isRefresh = false;
            getUserMessagePresenter.getUserMessageRefresh();
        }
    }

    /**
     * 展示消息操作框
     */
    private void showOperationMessageDialog(BaseActivity activity) {
        // Builds a fresh dialog each time the menu icon is tapped. Its window is set to full width
        // and content height.
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.dialog_msg_layout, null);
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding and a null window background let the inflated layout fill the full
        // width with no frame around it.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setBackgroundDrawable(null);
        dialog.show();
        TextView tvAllRead = (TextView) view.findViewById(R.id.tv_all_read);
        TextView tvAllDelete = (TextView) view.findViewById(R.id.tv_all_delete);
        View otherView = view.findViewById(R.id.other_view);
        tvAllRead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                opsMsgStatus = "READ";
                opsIds = "";
                // Joins the ids of the rows currently loaded, in list order, into a
                // comma-separated string. For example, ids 7, 9 and 12 give "7,9,12", and an empty
                // list gives "".
                if (msgDtoList.size() > 0) {
                    for (int i = 0; i < msgDtoList.size(); i++) {
                        if (i == 0) {
                            opsIds = msgDtoList.get(0).getId();
                        } else {
                            opsIds = opsIds + "," + msgDtoList.get(i).getId();
                        }
                    }
                } else {
                    opsIds = "";
                }
                // The options dialog is closed before the progress dialog is shown.
                dialog.dismiss();
                showProgressDialog("请稍后");
                opsMessagePresenter.opsMessage();
            }
        });
        tvAllDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the id string exactly as the mark-all-read handler does, but with status
                // DELETED.
                opsMsgStatus = "DELETED";
                opsIds = "";
                if (msgDtoList.size() > 0) {
                    for (int i = 0; i < msgDtoList.size(); i++) {
                        if (i == 0) {
                            opsIds = msgDtoList.get(0).getId();
                        } else {
                            opsIds = opsIds + "," + msgDtoList.get(i).getId();
                        }
                    }
                } else {
                    opsIds = "";
                }
                dialog.dismiss();
                showProgressDialog("请稍后");
                opsMessagePresenter.opsMessage();
            }
        });
        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the area outside the options closes the dialog without changing
                // anything.
                MsgActivity.this.dialog.dismiss();
            }
        });
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void getUserMessageSuccess(List<MessageRecordsDto.MessageDto> list) {
        // Drops results that arrive after the activity has started finishing, because the views
        // may no longer be usable.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        rl_none.setVisibility(View.GONE);
        iv_menu.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // Turns pull-to-refresh back on and stops the spinner, undoing what onRefresh did.
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        // The delivered list replaces the current contents rather than being appended. The
        // instance itself is kept because the adapter holds it.
        if (msgDtoList != null) {
            msgDtoList.clear();
        }
        msgDtoList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUserMessageFailure(String errMsg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The no-more-data message only shows a toast and keeps the list on screen. Any other
        // non-empty error hides the list and menu and shows the empty placeholder. An empty errMsg
        // only resets the refresh state.
        if (StringUtils.hasLength(errMsg)) {
            if ("没有更多加载了".equals(errMsg)) {
                ToastUtils.showToast(errMsg);
            } else {
                iv_menu.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                rl_none.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                showOperationMessageDialog(this);
                break;
        }
    }

    /**
     * Returns the id string last set by a click, swipe or dialog handler.
     */
    @Override
    public String opsIds() {
        return opsIds;
    }

    @Override
    public String opsMsgStatus() {
        return opsMsgStatus;
    }

    @Override
    public void opsMessageSuccess(String msg) {
        // The whole list is reloaded so that rows show the new statuses and deleted rows
        // disappear.
        getUserMessagePresenter.getUserMessageRefresh();
    }

    @Override
    public void opsMessageFailure(String errMsg) {
        // The list is left as it was and only the error text is shown.
        ToastUtils.showToast(errMsg);
    }
}
