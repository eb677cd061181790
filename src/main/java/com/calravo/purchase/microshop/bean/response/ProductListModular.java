/*
 * Holds the shop's product modules under data, either as MsSpecialData entries in special_list or
 * as ready ProductListInfo entries in list; ProductListInfo.parse turns each special into the same
 * ProductListInfo shape.
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.model.BaseResponse;
import com.calravo.purchase.app.model.MsSpecialData;

import java.util.ArrayList;
import java.util.List;

/** Answer of the shop's product modules: special lists, or else plain product lists. */
public class ProductListModular extends BaseResponse {
    private ProductListData data;

    public ProductListData getData() {
        return data;
    }

    public void setData(ProductListData data) {
        this.data = data;
    }

    /**
     * Either list is null when never set; list is typed as List, while special_list is an
     * ArrayList.
     */
    public static class ProductListData {
        private ArrayList<MsSpecialData> special_list;
        private List<ProductListInfo> list;

        public ArrayList<MsSpecialData> getSpecial_list() {
            return special_list;
        }

        public void setSpecial_list(ArrayList<MsSpecialData> special_list) {
            this.special_list = special_list;
        }

        public List<ProductListInfo> getList() {
            return list;
        }

        public void setList(List<ProductListInfo> list) {
            this.list = list;
        }
    }
}
