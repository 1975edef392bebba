/*
 * Shows a paged list of comments for the id passed in the intent, ten per page, with pull-down to
 * reload from page 1 and pull-up for the next page. page and m_pageCount are shared between the
 * refresh callbacks and the data model listener. The listener replaces the list for page 1,
 * appends for later pages, and steps page back on error.
 */
package com.norreno.zyt.activity.user;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.datamodel.ShareCommentDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Comment;
import com.norreno.zyt.ui.adapter.StrategyShareCommentAdapter;

import java.util.List;

public class userCenterShareComment extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.share_comment)
    private PullToRefreshListView listView;
    private StrategyShareCommentAdapter adapter;
    private TextView title;
    private int id;
    private int page = 1;
    /**
     * Stays 0 until the first response arrives, so any pull-up before then is refused.
     */
    private int m_pageCount = 0;/* 这是后台定义的页数 */
    private ShareCommentDataModel shareCommentDataModel = DataModelFactory.getFactory(ShareCommentDataModel.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_share_comment);
        ViewUtils.inject(this);
        findView();
    }

    private void findView() {
        title = (TextView) findViewById(R.id.bar_title_text);
        title.setText("评论列表");
        id = getIntent().getIntExtra("id", 0);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new StrategyShareCommentAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(userCenterShareComment.this);
        shareCommentDataModel.setUpdateListener(new UpdateListener<List<Comment>>() {
            @Override
            public void update(List<Comment> data, Integer pageCount) {
                listView.onRefreshComplete();
                m_pageCount = pageCount;
                // Page 1 replaces the rows, so a pull-down reload drops whatever was appended
                // earlier.
                if (page > 1) {
                    adapter.addData(data);
                } else {
                    adapter.update(data);
                }
            }

            @Override
            public void error(Exception er) {
                listView.onRefreshComplete();
                // Undoing the increment makes the next pull-up ask for the same page again.
                if (page > 1) {
                    page--;
                }
            }
        });
        load();

    }

    public void load() {
        shareCommentDataModel.loadData(id, page, 10);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        load();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with 3 pages and page at 3, page becomes 4 and exceeds the count. It goes back
        // to 3, and the spinner is stopped without a request.
        page++;
        if (page > m_pageCount) {
            page--;
            listView.onRefreshComplete();
        } else {
            load();
        }


    }
}
