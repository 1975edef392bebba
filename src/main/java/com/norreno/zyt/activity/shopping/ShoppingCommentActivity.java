/*
 * Shows the comments for one commodity. onCreate reads the commodity id and description from the
 * launching Intent. initView then shows the description, attaches a CommentAdapter to the list and
 * registers a listener on the comment data model before asking it to load comments for the id.
 * Results come back through the listener: a non-empty list goes to the adapter, while a null or
 * empty one replaces the description with a no-comments notice.
 */
package com.norreno.zyt.activity.shopping;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.datamodel.shop.CommentListDataModel;
import com.norreno.zyt.entity.CommodityComment;
import com.norreno.zyt.ui.adapter.CommentAdapter;

import java.util.List;

/**
 * 商品评论Activity
 */
public class ShoppingCommentActivity extends BaseActivity {

    /**消费评论数据模型*/
    private CommentListDataModel commentListDataModel = (CommentListDataModel)DataModelFactory.getFactory(CommentListDataModel.class);
    /**评论数据适配器*/
    private CommentAdapter adapter;
    /**评论列表*/
    private ListView mListView;
    /**商品id*/
    private int id;
    /**商品描述*/
    private String good;
    /**描述信息*/
    private TextView goodView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shoppingcomment);
        // Defaults to 0 when the Intent has no "id" extra, and that 0 is still sent to the model
        // as the string "0".
        id=getIntent().getIntExtra("id", 0);
        good=getIntent().getStringExtra("good");

        initView();
    }

    private void initView() {
        TextView tv=(TextView)findViewById(R.id.bar_title_text);
        tv.setText("商品评论");

        mListView=(ListView)findViewById(R.id.comment_listview);
        goodView=(TextView)findViewById(R.id.sc_good);
        goodView.setText(good);

        adapter=new CommentAdapter(this);
        mListView.setAdapter(adapter);
        // loadData is chained onto the result of setUpdateListener, so the listener is registered
        // before the request starts; the id becomes a string by concatenation, e.g. 42 gives "42".
        commentListDataModel.setUpdateListener(new UpdateListener<List<CommodityComment>>() {
            @Override
            public void update(List<CommodityComment> data, Integer pageCount) {
                if(data==null||data.isEmpty()){
                    goodView.setText("暂无评论");
                    UIHelp.toastMessage("暂无评论");
                    return;
                }
                // Only non-empty results reach the adapter's addData; pageCount is ignored on this
                // screen.
                adapter.addData(data);
            }

            @Override
            public void error(Exception er) {
                UIHelp.toastMessage("暂无数据");
            }
        }).loadData(id+"");
    }

}
