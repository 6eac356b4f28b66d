// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity, written from this app's callers.
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which of its layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
