/*
 * Builds the account-deletion screen, which lists what is lost when the account is deleted, with a
 * key phrase in each item highlighted. onAttach keeps the host context, and onViewCreated looks up
 * the views, wires the click listeners and creates the item list. It then hands that list to the
 * RecyclerView adapter and fills it through loadDataNew. The adapter is given the fragment's own
 * list, so items added afterwards appear once the adapter is notified. loadData instead renders
 * the whole text as one styled string in stateText.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.homepage.adapter.AccountDeleteAdapter;
import com.media.editor.homepage.bean.AccountDeleteStateBean;
import com.media.editor.material.color.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 注销账号界面
 */
public class FragmentAccountDelete extends BaseFragment {
    private final String TAG = "FragmentAccountDelete";
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached; initRecyclerView reads it for the layout manager.
     */
    private Context context;
    private ImageView backButton;
    private TextView deleteButton;
    private TextView stateText;
    private RecyclerView recyclerView;
    /**
     * The same list instance is passed to the adapter, so items appended later become visible once
     * notifyDataSetChanged runs.
     */
    private List<AccountDeleteStateBean> stateBeans;
    private AccountDeleteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_delete, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to its former host.
        context = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        bindClickListener();
        // Order matters here: the list must exist before initRecyclerView passes it to the
        // adapter, and the adapter must exist before loadDataNew calls notifyDataSetChanged on it.
        stateBeans = new ArrayList<>();
        initRecyclerView();
        loadDataNew();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void bindClickListener() {
        // Each listener receives this fragment instance.
        backButton.setOnClickListener(new BackClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    private void initRecyclerView() {
        // The fragment lifecycle calls onAttach before onViewCreated, so context is set at this
        // point.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AccountDeleteAdapter(stateBeans);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener(this));
    }

    private void initView(View view) {
        backButton = view.findViewById(R.id.ivBack);
        deleteButton = view.findViewById(R.id.tvDeleteAccout);
        stateText = view.findViewById(R.id.tvState);
        recyclerView = view.findViewById(R.id.rVOther);
        // The background is built in code from DrawableUtil and replaces whatever background the
        // layout gave the button.
        GradientDrawable drawableDelete = DrawableUtil.createGradientDrawable(4.0F, "#fa323c");
        deleteButton.setBackground(drawableDelete);
    }

    // 整段说明文字，关键字高亮并加粗
    private void loadData() {
        String stateValue = "· 该账号下的Acme产品/服务将无法使用此账号，如Acme儿童手表、Acme家庭防火墙等；\n\n" +
                "· 该账号下的账户信息/虚拟权益将无法找回；\n\n" +
                "· 该账号下的粉丝将无法通过账号找到您；\n\n" +
                "· 该账号下的发布、点赞、评论记录都将被清空，且无法恢复；\n\n" +
                "· 该账号下的所有权益等都将作废且无法恢复；";
        // indexOf returns the first match, or -1 when the phrase is absent, and a negative start
        // would make setSpan throw. end is exclusive: start plus the phrase length.
        int start = stateValue.indexOf("Acme产品/服务将无法使用此账号，");
        int end = start + "Acme产品/服务将无法使用此账号，".length();
        int start1 = stateValue.indexOf("账户信息/虚拟权益");
        int end1 = start1 + "账户信息/虚拟权益".length();
        // This is the first occurrence in the whole multi-line text, which also counts the bullet
        // prefixes and blank lines, so these offsets are absolute.
        int start2 = stateValue.indexOf("粉丝");
        int end2 = start2 + "粉丝".length();
        int start3 = stateValue.indexOf("发布、点赞、评论记录");
        int end3 = start3 + "发布、点赞、评论记录".length();
        int start4 = stateValue.indexOf("所有权益");
        int end4 = start4 + "所有权益".length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stateValue);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at a range's start takes the style and text
        // inserted at its end does not.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4574a9")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4574a9")), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4574a9")), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4574a9")), start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4574a9")), start4, end4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The bold spans reuse exactly the ranges of the color spans, so each keyword is both
        // colored and bold.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start4, end4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stateText.setText(spannableStringBuilder);
    }

    // 每条说明一项，start/end 为该项内容中高亮关键字的范围
    private void loadDataNew() {
        // Here the offsets are relative to this item's own content, not to a combined string. The
        // adapter takes the symbol, content and range separately.
        String content = "该账号下的Acme产品/服务将无法使用此账号，如Acme儿童手表、Acme家庭防火墙等；\n";
        int start = content.indexOf("Acme产品/服务将无法使用此账号，");
        int end = start + "Acme产品/服务将无法使用此账号，".length();
        AccountDeleteStateBean model = new AccountDeleteStateBean();
        model.setSymbol("· ");
        model.setContent(content);
        model.setStart(start);
        model.setEnd(end);
        stateBeans.add(model);

        // "账户信息/虚拟权益" starts right after the five-character prefix, so start is 5 and end is 5 + 9
        // = 14.
        content = "该账号下的账户信息/虚拟权益将无法找回；\n";
        start = content.indexOf("账户信息/虚拟权益");
        end = start + "账户信息/虚拟权益".length();
        AccountDeleteStateBean model1 = new AccountDeleteStateBean();
        model1.setSymbol("· ");
        model1.setContent(content);
        model1.setStart(start);
        model1.setEnd(end);
        stateBeans.add(model1);

        // Worked example: in "该账号下的粉丝…", "粉丝" sits at index 5, so start = 5 and end = 5 + 2 = 7.
        content = "该账号下的粉丝将无法通过账号找到您；\n";
        start = content.indexOf("粉丝");
        end = start + "粉丝".length();
        AccountDeleteStateBean model2 = new AccountDeleteStateBean();
        model2.setSymbol("· ");
        model2.setContent(content);
        model2.setStart(start);
        model2.setEnd(end);
        stateBeans.add(model2);

        content = "该账号下的发布、点赞、评论记录都将被清空，且无法恢复；\n";
        start = content.indexOf("发布、点赞、评论记录");
        end = start + "发布、点赞、评论记录".length();
        AccountDeleteStateBean model3 = new AccountDeleteStateBean();
        model3.setSymbol("· ");
        model3.setContent(content);
        model3.setStart(start);
        model3.setEnd(end);
        stateBeans.add(model3);

        // The last item has no trailing newline, unlike the four before it.
        content = "该账号下的所有权益等都将作废且无法恢复；";
        start = content.indexOf("所有权益");
        end = start + "所有权益".length();
        AccountDeleteStateBean model4 = new AccountDeleteStateBean();
        model4.setSymbol("· ");
        model4.setContent(content);
        model4.setStart(start);
        model4.setEnd(end);
        stateBeans.add(model4);
        // A single full refresh runs after all five items are appended, rather than one
        // notification per item.
        adapter.notifyDataSetChanged();
    }

}
