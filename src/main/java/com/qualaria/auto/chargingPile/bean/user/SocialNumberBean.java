package com.qualaria.auto.chargingPile.bean.user;

import java.util.List;

/**
 * Reply listing the third-party accounts bound to the user; name, res and isShowBottom are set by
 * the screen, not sent by the server.
 */
public class SocialNumberBean {
    public int code;
    public Object message;
    public List<DataBean> data;

    @Override
    public String toString() {
        return "SocialNumberBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * userEscrowAccountId, sent back to unbind
         */
        public long id;
        /**
         * 1-QQ 2-微博 3-微信
         */
        public int unionType;
        public String nickname;
        public String name;
        public int res;
        public boolean isShowBottom;
        public boolean isBind;

        /**
         * Builds the screen's placeholder rows; id stays 0 and nickname null until set.
         */
        public DataBean(int unionType, String name, int res, boolean isShowBottom, boolean isBind) {
            this.unionType = unionType;
            this.name = name;
            this.res = res;
            this.isShowBottom = isShowBottom;
            this.isBind = isBind;
        }

        /**
         * Rows are the same account type when unionType matches.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            // Equality ignores id, nickname and binding state. A server row therefore equals the
            // placeholder of the same type, and indexOf can find it.
            return unionType == ((DataBean) o).unionType;
        }

        @Override
        public int hashCode() {
            // Kept consistent with equals: rows of the same unionType share a hash.
            return unionType;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", unionType=" + unionType +
                    ", nickname='" + nickname + '\'' +
                    ", isBind=" + isBind +
                    '}';
        }
    }
}
