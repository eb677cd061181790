/*
 * Models a keyword search reply as a wrapper whose Data holds the tag list, one page of Product
 * items and the hasMore flag. The lists start empty, and the Data setters turn a null argument
 * into a new empty list. So getList and getTagList never return null, though data itself is null
 * when the reply had none.
 */
package com.calravo.purchase.app.model;

import java.util.ArrayList;

/**
 * Reply of the search server for a keyword: one page of products, whether more follow, and the
 * keyword's tags.
 */
public class SearchKeyworkResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private ArrayList<FilterTag> tagList = new ArrayList<FilterTag>();
        private ArrayList<Product> list = new ArrayList<Product>();
        /**
         * False by default, so a reply that leaves the flag out reads as the last page.
         */
        private boolean hasMore;

        /** Never null: a reply without tags gives an empty list. */
        public ArrayList<FilterTag> getTagList() {
            return tagList;
        }

        public void setTagList(ArrayList<FilterTag> tagList) {
            // A null argument becomes a new empty list, which keeps the never-null rule that
            // callers iterating the tags rely on.
            this.tagList = tagList != null ? tagList : new ArrayList<FilterTag>();
        }

        public ArrayList<Product> getList() {
            return list;
        }

        public void setList(ArrayList<Product> list) {
            // Same null rule as the tag list: a reply without products gives an empty page, not
            // null.
            this.list = list != null ? list : new ArrayList<Product>();
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    public static class Product {

        private String id;
        private String title;
        /**
         * A plain double such as 9.9; no currency or rounding is applied here.
         */
        private double price;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
