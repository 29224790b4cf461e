/*
 * Shows a list of NormalItem rows and opens a news screen for the tapped row's id. The arguments
 * supply a title, which replaces the title bar text on first visibility. The adapter, its single
 * NormalProvider, the layout manager and the divider are all set up at that same moment. The
 * adapter starts with an empty Items list.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.ui.item.NormalItem;
import com.renbenix.smart.bike.ui.item.NormalProvider;
import com.fast.library.Adapter.divider.HorizontalDividerItemDecoration;
import com.fast.library.Adapter.multi.Item;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.Items;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.ui.ContentView;

@ContentView(R.layout.fragment_helper)
public class FragmentHelp extends FragmentBind implements ItemViewProvider.OnItemClickListener<Item> {


    @Bind(R.id.rv_item_helper)
    RecyclerView rvItem;

    MultiTypeAdapter adapter;
    private int id;
    private String title;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Missing arguments fall back to an id of 1 and to the same title that bindTitleBarText
        // returns.
        id = bundle.getInt("ID", 1);
        title = bundle.getString("TITLE", "用户指南");
    }

    @Override
    protected void onFirstUserVisible() {
        setTitleBarText(title);
        adapter = new MultiTypeAdapter<>(new Items());
        NormalProvider provider = new NormalProvider();
        // The fragment itself receives clicks from the provider, so onItemClick sees a click on
        // any NormalItem row.
        provider.setOnItemClickListener(this);
        adapter.register(NormalItem.class, provider);
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));
        rvItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity())// 分割线
                .sizeResId(R.dimen.dp_0_1)
                .colorResId(R.color.line)
                .marginResId(R.dimen.dp_15, R.dimen.dp_0)
                .build());
        rvItem.setAdapter(adapter);

    }

    @Override
    public void onItemClick(int i, Item item) {
        // Only NormalItem rows navigate. The position i is not used; the item's own id selects the
        // news entry.
        if (item instanceof NormalItem) {
            NormalItem normalItem = (NormalItem) item;
            RouterHelper.startNews(normalItem.id, activity());

        }
    }

    @Override
    public String bindTitleBarText() {
        return "用户指南";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

}
