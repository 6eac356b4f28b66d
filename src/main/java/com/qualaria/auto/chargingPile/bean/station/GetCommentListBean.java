/*
 * Holds one page of comments as CommentBean entries with paging counters, and extends BaseBean for
 * its code, message and data fields.
 */
package com.qualaria.auto.chargingPile.bean.station;

import com.qualaria.auto.chargingPile.bean.BaseBean;

import java.util.List;

public class GetCommentListBean extends BaseBean {

    public int total;
    public int pages;
    public int size;
    public int page;
    public boolean last;
    public boolean first;
    public List<CommentBean> content;

    /**
     * code, message and data are inherited from BaseBean, while the rest belong to this class.
     * content prints each CommentBean through that bean's own toString.
     */
    @Override
    public String toString() {
        return "GetCommentListBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                ", page=" + page +
                ", size=" + size +
                ", pages=" + pages +
                ", total=" + total +
                ", first=" + first +
                ", last=" + last +
                ", content=" + content +
                '}';
    }
}
