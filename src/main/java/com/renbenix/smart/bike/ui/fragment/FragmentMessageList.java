/*
 * Shows a titled list of system notices fetched from the personal-message API, with paging turned
 * off. registerProvider maps each SysNoticeBean row to NewMessageProvider. onRefresh starts a new
 * page request at the first page, then chooses an error, empty or success state from the reply.
 * Tapping a row opens a web page built from that notice's title and content.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.support.annotation.NonNull;
import android.view.View;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.SingleNewsList;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.request.MessagePageRequest;
import com.renbenix.smart.bike.utils.ComStringUtils;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiItemViewHolder;
import com.fast.library.Adapter.multi.MultiTypeAdapter;

public class FragmentMessageList extends FragmentBaseList {
    /**
     * Replaced with a fresh instance on every refresh, so the page position never carries over
     * from an earlier load.
     */
    private MessagePageRequest pageRequest = MessagePageRequest.get();

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override
    public String bindTitleBarText() {
        return "消 息";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public void registerProvider(MultiTypeAdapter adapter) {
        adapter.register(SingleNewsList.DataBean.SysNoticeBean.class, new NewMessageProvider());
    }

    @Override
    public void onRefresh() {
        // A new request followed by first() means every refresh asks for the first page, whatever
        // paging happened before.
        pageRequest = MessagePageRequest.get();
        pageRequest.first();
        Api.get().getPersonalMessageList(pageRequest, new OnLoadListener<SingleNewsList>() {
            @Override
            public void onError(int errorNo, String message) {
                // A failed call and a reply with a null data body both end in the same error state
                // with the same text.
                firstLoadError("这里什么都没有");
            }

            @Override
            public void onSuccess(SingleNewsList data) {
                if (data.data != null) {
                    // An empty notice list shows the empty state instead of the list. Only a
                    // non-empty list reaches the adapter.
                    if (data.data.sysNotice.isEmpty()) {
                        firstLoadEmpty("暂时没有相关消息");
                    } else {
                        // The adapter is given the new rows, and loadSuccess(false) reports that
                        // no further page follows, which matches isLoadMore returning false.
                        mAdapter.refresh(data.data.sysNotice);
                        loadSuccess(false);
                    }

                } else {
                    firstLoadError("这里什么都没有");
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        pageRequest.next();
    }


    @Override
    public void onItemClick(View v, int position) {
        // The cast holds because SysNoticeBean is the only type registered on the adapter, so
        // every row is one.
        SingleNewsList.DataBean.SysNoticeBean news = (SingleNewsList.DataBean.SysNoticeBean) mAdapter.getData().get(position);
        // The notice content is passed as the page body, with an empty string as the third
        // argument.
        RouterHelper.startWeb(getActivity(), news.title, "", news.content);
    }

    /**
     * Renders one notice row into item_message_news.
     */
    private class NewMessageProvider extends ItemViewProvider<SingleNewsList.DataBean.SysNoticeBean> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.item_message_news;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder viewHolder, @NonNull SingleNewsList.DataBean.SysNoticeBean data) {
            // A null title or content skips setText, so that view keeps whatever text it already
            // had.
            if (data.title != null) {
                viewHolder.setText(R.id.tv_message_item_title, data.title);
            }
            if (data.content != null) {
                viewHolder.setText(R.id.tv_message_item_content, data.content);
            }

            // The time is always set, formatted from createTime by ComStringUtils.parseValTime.
            viewHolder.setText(R.id.tv_message_item_time, ComStringUtils.parseValTime(data.createTime));
        }
    }
}
