/*
 * Fragment counterpart of the activity base: it builds the same reusable loading dialog on the
 * host activity, dismisses it in onDestroy, and can load the stored token. onCreateView returns
 * null, so a subclass must override it to show any layout.
 */
package com.pelronia.driver.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelronia.driver.R;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.utils.ToastUtils;

/**
 * 描述： BaseFragment 基类
 */


public class BaseFragment extends Fragment {

    private Dialog processDialog;

    /**
     * Filled only by initUserInfo; null until that is called.
     */
    protected String token;
    /**
     * Created on the first showProgressDialog call and reused; set back to null only when the back
     * key closes it.
     */
    public Dialog loadingPro;
    private TextView tvLoadingPro;
    private ImageView ivLoadingPro;
    private AnimationDrawable mLoadAnim;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null view means this fragment has no UI of its own.
        return null;
    }

    public void showProgressDialog(final String text, Context context) {

        if (loadingPro == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_tips_loading, null);
            tvLoadingPro = (TextView) view.findViewById(R.id.tv_loading_msg);
            ivLoadingPro = (ImageView) view.findViewById(R.id.img_loading);

            ivLoadingPro.setBackgroundResource(R.drawable.loading_progress_anim);
            mLoadAnim = (AnimationDrawable) ivLoadingPro.getBackground();
            if (TextUtils.isEmpty(text)) {
                tvLoadingPro.setText("加载中...");
            } else {
                tvLoadingPro.setText(text);
            }
            // The dialog is built on getActivity(), so this must be called while the fragment is
            // attached to an activity.
            loadingPro = new Dialog(getActivity(), R.style.loading_pro_dialog_style);
            loadingPro.setContentView(view);
            loadingPro.setCancelable(true);
            loadingPro.setCanceledOnTouchOutside(false);

            loadingPro.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    //取消就直接取消
                }
            });

            loadingPro.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (loadingPro != null) {
                            loadingPro.dismiss();
                            // Dropping the reference makes the next call rebuild the dialog;
                            // returning false leaves the key for default handling.
                            loadingPro = null;
                        }
                    }
                    return false;
                }
            });
        } else {

            if (TextUtils.isEmpty(text)) {
                tvLoadingPro.setText("加载中...");
            } else {
                tvLoadingPro.setText(text);
            }
        }

        // isDetached keeps the dialog from being shown for a fragment that has been detached from
        // its activity.
        if (!loadingPro.isShowing() && !isDetached()) {
            loadingPro.show();
            // 开始动画
            mLoadAnim.start();
        }
    }

    public void dismissProgressDialog() {
        if (loadingPro != null && loadingPro.isShowing()) {

            if (mLoadAnim != null && mLoadAnim.isRunning()) {
                mLoadAnim.stop();
            }

            // Dismissing keeps the object, so the next show only updates its text.
            loadingPro.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    /**
     * 初始化登录信息
     */
    protected void initUserInfo() {
        String userID = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
        // Reads the user id from the CarSharing store, then userToken from that user's store;
        // unlike the activity version it loads neither user info nor the login flag.
        token = SharedPreferencesUtil.read("user_" + userID, "userToken", String.class, "");
    }


    protected void showToast(String s) {
        ToastUtils.showToast(s);
    }
}
