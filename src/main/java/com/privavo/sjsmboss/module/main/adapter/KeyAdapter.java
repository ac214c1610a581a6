/*
 * Adapter over the caller's own keyword list, not a copy: each row shows the name and sends edit
 * or delete clicks back to KeyList, while freshList drops one row and addData appends a page, each
 * notifying only the changed range.
 */
package com.privavo.sjsmboss.module.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privavo.sjsmboss.R;
import com.privavo.sjsmboss.module.main.KeyList;
import com.privavo.sjsmboss.module.main.bean.ShopListBean;

import java.util.List;

/** 关键字列表：每行关键字、修改、删除 */
public class KeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<ShopListBean> list;
	private KeyList keyList;

	public KeyAdapter(List<ShopListBean> list, KeyList keyList, int type) {
		this.list = list;
		this.keyList = keyList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
		return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.key_item, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final ShopListBean bean = list.get(position);
		((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.getName());
		holder.itemView.findViewById(R.id.tv_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getAdapterPosition is read at click time, since earlier removals shift rows
				// after binding.
				keyList.set(bean, holder.getAdapterPosition());
			}
		});
		holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyList.delete(bean.getId(), holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public void freshList(int position) {
		list.remove(position);
		notifyItemRemoved(position);
	}

	public void addData(List<ShopListBean> data) {
		list.addAll(data);
		// The inserted range starts at the old size: 10 rows plus a page of 10 notifies rows 10 to
		// 19.
		notifyItemRangeInserted(list.size() - data.size(), data.size());
	}
}
