/*
 * Lists the user's bank cards in a vertical RecyclerView, with entries to add a card, open
 * withdrawal history, or tap a card to withdraw to it. The presenter refetches on every onResume
 * and answers through the View callbacks, which refill the shared list in place and refresh the
 * adapter. onCreate runs the login check and registers the screen with CSApplication so the
 * app-wide clear methods can close it.
 */
package com.pelronia.driver.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.adapter.BankAccountAdapter;
import com.pelronia.driver.home.contract.GetBankCardListContract;
import com.pelronia.driver.home.dto.MyBankCardDto;
import com.pelronia.driver.home.presenter.GetBankCardListPresenterImpl;
import com.pelronia.driver.listener.CustomItemClickListener;
import com.pelronia.driver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现账户（银行卡列表）
 */
public class BankAccountListActivity extends BaseActivity implements GetBankCardListContract.View, CustomItemClickListener, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private BankAccountAdapter adapter;
    /**
     * The adapter holds this same list object, so callbacks must change it in place rather than
     * assign a new list, or the adapter would keep showing stale rows.
     */
    private List<MyBankCardDto> list;
    /**
     * Created during field initialization with this activity as its view, before onCreate runs.
     */
    private GetBankCardListContract.Presenter presenter = new GetBankCardListPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(BankAccountListActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bank_account_list);
    }

    @Override
    protected void init() {
        setTitle("提现账户");
        setRightTitle("提现明细", "#333333", this);
        list = new ArrayList<>();
        adapter = new BankAccountAdapter(list, this, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_bank_account);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        findViewById(R.id.ll_add_bank_card).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到页面都重新获取，新绑定的银行卡即可显示
        presenter.getBankCardList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_enter://提现明细
                startActivity(new Intent(this, WithDrawDepositDetailActivity.class));
                break;
            case R.id.ll_add_bank_card://添加银行卡
                startActivity(new Intent(this, FillBankCardActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Guards against stale positions, e.g. a tap delivered after a failed refresh emptied the
        // list, where list.get would throw.
        if (position < 0 || position > list.size() - 1) {
            return;
        }
        Intent intent = new Intent(this, WithDrawDepositActivity.class);
        // The long card id travels as a String extra under the key ID.
        intent.putExtra("ID", String.valueOf(list.get(position).getId()));
        startActivity(intent);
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
    public void onGetBankCardListSuccess(List<MyBankCardDto> result) {
        // Clear then addAll keeps the list object the adapter holds; result must be non-null,
        // since addAll(null) throws.
        list.clear();
        list.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetBankCardListFail(String error) {
        // On failure the list is emptied rather than left with old cards, so no stale card can be
        // tapped for withdrawal.
        list.clear();
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(error);
    }
}
