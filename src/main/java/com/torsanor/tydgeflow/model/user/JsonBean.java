/*
 * Province entry for a picker view. It holds the province name and its cities, and each city holds
 * its list of area names.
 */
package com.torsanor.tydgeflow.model.user;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {
    /**
     * city : [{"area":["黄浦区","卢湾区","徐汇区","长宁区","静安区","普陀区","虹口区","杨浦区","闵行区","宝山区","嘉定区","浦东新区","金山区","松江区","青浦区","奉贤区","崇明县"],"name":"上海市"}]
     */

    private String name;
    /**
     * Exposed through getCityList and setCityList rather than getCity and setCity.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text the picker shows for this entry, which is the province name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Static nested class, so it can be created without a JsonBean instance.
     */
    public static class CityBean {
        /**
         * area : ["黄浦区","卢湾区","徐汇区","长宁区","静安区","普陀区","虹口区","杨浦区","闵行区","宝山区","嘉定区","浦东新区","金山区","松江区","青浦区","奉贤区","崇明县"]
         * name : 上海市
         */

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

    }

}
