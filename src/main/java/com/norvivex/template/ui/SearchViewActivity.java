/*
 * Runs four search bars and two search histories. Search clicks on the first two bars go straight
 * to search, which toasts the keyword or a prompt; the history bars go through addHistory, which
 * updates its list and then searches. Each history is shown by a HistoryAdapter holding the same
 * list object, so every change to historyOne or historyTwo must be followed by refreshHistory.
 * refreshHistory redraws both lists and sets the visibility of the delete icon and the show-all
 * button. Scanning round-trips through ScanActivity with startActivityForResult and
 * onActivityResult.
 */
package com.norvivex.template.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.norvivex.template.base.BaseActivity;
import com.norvivex.template.customview.XEditText;
import com.norvivex.template.customview.flowlayout.FlowLayoutManager;
import com.norvivex.template.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search bars: one filled by scanning (iv_scan), a plain one, and two with a search history shown
 * as a flow of tags. The first history can be deleted; the second shows its first few entries
 * until tv_all_history is clicked.
 */
public class SearchViewActivity extends BaseActivity {
    /**
     * The request and result codes must match ScanActivity, which finishes with result code 242;
     * onActivityResult accepts nothing else, so a back press from the scanner, which returns
     * RESULT_CANCELED, is ignored.
     */
    private static final int REQUEST_SCAN = 241;
    private static final int RESULT_SCAN = 242;
    /**
     * The second history shows at most this many tags until tv_all_history lifts the limit.
     */
    private static final int HISTORY_SHOWN = 6;

    @BindView(R.id.title)
    TextView title;
    @BindView(com.norvivex.mobile.R.id.xet_search_scan)
    XEditText xet_search_scan;
    @BindView(com.norvivex.mobile.R.id.xet_scan)
    XEditText xet_scan;
    @BindView(com.norvivex.mobile.R.id.rv_one)
    RecyclerView rv_one;
    @BindView(com.norvivex.mobile.R.id.xet_histroy_one)
    XEditText xet_histroy_one;
    @BindView(com.norvivex.mobile.R.id.delete)
    ImageView delete;
    @BindView(com.norvivex.mobile.R.id.rv_two)
    RecyclerView rv_two;
    @BindView(com.norvivex.mobile.R.id.xet_histroy_two)
    XEditText xet_histroy_two;
    @BindView(com.norvivex.mobile.R.id.tv_all_history)
    TextView tv_all_history;

    private final List<String> historyOne = new ArrayList<>();
    private final List<String> historyTwo = new ArrayList<>();
    private HistoryAdapter adapterOne;
    private HistoryAdapter adapterTwo;

    @Override
    protected int getLayoutId() {
        return com.norvivex.mobile.R.layout.activity_search_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        title.setText("搜索栏");

        adapterOne = new HistoryAdapter(historyOne, xet_histroy_one);
        rv_one.setLayoutManager(new FlowLayoutManager());
        rv_one.setAdapter(adapterOne);
        adapterTwo = new HistoryAdapter(historyTwo, xet_histroy_two);
        // Set before refreshHistory so the first visibility check of tv_all_history already uses
        // the limit of 6.
        adapterTwo.limit = HISTORY_SHOWN;
        rv_two.setLayoutManager(new FlowLayoutManager());
        rv_two.setAdapter(adapterTwo);
        // Must run after both adapters exist, since refreshHistory dereferences adapterOne and
        // adapterTwo; with empty lists it hides the delete icon and the show-all button.
        refreshHistory();

        xet_search_scan.setOnSearchClickListener(new XEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                search(xet_search_scan.getText().toString());
            }
        });
        xet_scan.setOnSearchClickListener(new XEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                search(xet_scan.getText().toString());
            }
        });
        xet_histroy_one.setOnSearchClickListener(new XEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                addHistory(historyOne, xet_histroy_one.getText().toString());
            }
        });
        xet_histroy_two.setOnSearchClickListener(new XEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                addHistory(historyTwo, xet_histroy_two.getText().toString());
            }
        });
    }

    @OnClick({com.norvivex.mobile.R.id.back, com.norvivex.mobile.R.id.iv_scan, com.norvivex.mobile.R.id.delete,
            com.norvivex.mobile.R.id.tv_one_cancle, com.norvivex.mobile.R.id.tv_two_cancle,
            com.norvivex.mobile.R.id.tv_all_history})
    void onClick(View view) {
        switch (view.getId()) {
            case com.norvivex.mobile.R.id.back:
                onBackPressed();
                break;
            case com.norvivex.mobile.R.id.iv_scan:
                startActivityForResult(new Intent(this, ScanActivity.class), REQUEST_SCAN);
                break;
            case com.norvivex.mobile.R.id.delete:
                // Clears the list in place; the adapter holds this same list, so notifying it is
                // enough to empty the view.
                historyOne.clear();
                refreshHistory();
                break;
            case com.norvivex.mobile.R.id.tv_one_cancle:
                xet_histroy_one.setText("");
                break;
            case com.norvivex.mobile.R.id.tv_two_cancle:
                xet_histroy_two.setText("");
                break;
            case com.norvivex.mobile.R.id.tv_all_history:
                // Lifting the limit makes getItemCount return the full size, and since no size
                // exceeds Integer.MAX_VALUE, refreshHistory then hides this button.
                adapterTwo.limit = Integer.MAX_VALUE;
                refreshHistory();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed: other request codes belong to other launches, only 242
        // carries a scan, and data is null when the scanner closes without setting a result.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_SCAN && data != null) {
            String result = data.getStringExtra("result");
            xet_search_scan.setText(result);
            // A missing result extra makes result null, which search treats as empty and answers
            // with the prompt.
            search(result);
        }
    }

    private void search(String keyword) {
        // TextUtils.isEmpty counts only null and zero length as empty, so whitespace-only text
        // from the first two bars, which is not trimmed, is searched as it is.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        ToastUtils.show("搜索：" + keyword);
    }

    /**
     * Puts the keyword first in the history (a keyword already there moves to the front), then
     * searches it; search() turns an empty one away.
     */
    private void addHistory(List<String> history, String keyword) {
        // Trimmed first so " abc " and "abc" are stored as one entry.
        keyword = keyword.trim();
        if (!TextUtils.isEmpty(keyword)) {
            // remove drops the first equal entry, so with [a, b, c] adding b gives [b, a, c] and
            // no duplicate; the list has no size cap.
            history.remove(keyword);
            history.add(0, keyword);
            refreshHistory();
        }
        // Runs even for an empty keyword so the user still sees the prompt from search.
        search(keyword);
    }

    private void refreshHistory() {
        adapterOne.notifyDataSetChanged();
        adapterTwo.notifyDataSetChanged();
        delete.setVisibility(historyOne.isEmpty() ? View.GONE : View.VISIBLE);
        // Shown only while entries are hidden, e.g. 8 entries with limit 6 shows the button; at 6
        // or fewer it stays hidden.
        tv_all_history.setVisibility(historyTwo.size() > adapterTwo.limit ? View.VISIBLE : View.GONE);
    }

    /**
     * History tags; tapping one puts it back into its search bar.
     */
    private static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.TagHolder> {
        private final List<String> items;
        private final XEditText input;
        /**
         * Caps how many leading entries are shown; the activity writes it directly, and it takes
         * effect on the next notifyDataSetChanged.
         */
        int limit = Integer.MAX_VALUE;

        HistoryAdapter(List<String> items, XEditText input) {
            this.items = items;
            this.input = input;
        }

        @NonNull
        @Override
        public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tag = new TextView(parent.getContext());
            // Dimensions are dp converted to pixels and truncated, e.g. at density 1.5 the
            // vertical padding 5 becomes 7.
            float density = parent.getResources().getDisplayMetrics().density;
            int padH = (int) (12 * density);
            int padV = (int) (5 * density);
            tag.setPadding(padH, padV, padH, padV);
            tag.setBackgroundColor(Color.parseColor("#F0F0F0"));
            tag.setTextColor(Color.parseColor("#333333"));
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins of 4 dp on every side put neighbouring tags 8 dp apart in the flow.
            int margin = (int) (4 * density);
            lp.setMargins(margin, margin, margin, margin);
            tag.setLayoutParams(lp);
            return new TagHolder(tag);
        }

        @Override
        public void onBindViewHolder(@NonNull TagHolder holder, int position) {
            final String keyword = items.get(position);
            holder.tag.setText(keyword);
            // The listener is set on every bind because holders are reused for other positions;
            // each listener captures its own keyword.
            holder.tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setText(keyword);
                    // Puts the cursor after the inserted text; keyword.length() matches the text
                    // just set, so the index is in range.
                    input.setSelection(keyword.length());
                }
            });
        }

        @Override
        public int getItemCount() {
            // E.g. 9 entries with limit 6 gives 6, so only the first six are bound, which are the
            // newest since addHistory inserts at index 0.
            return Math.min(items.size(), limit);
        }

        static class TagHolder extends RecyclerView.ViewHolder {
            final TextView tag;

            TagHolder(TextView tag) {
                super(tag);
                this.tag = tag;
            }
        }
    }
}
