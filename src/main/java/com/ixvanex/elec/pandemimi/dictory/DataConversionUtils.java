/*
 * Converts between AMap location records (search tips, reverse-geocode results, device fixes and
 * POI items) so callers can work with a PoiItem or an AMapLocation whatever the source. Every
 * method returns null when given null or when any step throws, for instance on a missing
 * coordinate point, after printing the stack trace. The three PoiItem builders choose a title by
 * falling back through fields in turn, ending at the literal "[位置]", so the title is never empty.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;

 public class DataConversionUtils {


    /** 高德定位数据标准化 */
    public static AMapLocation changeToAMapLocation(PoiItem bean) {
        if (bean != null) {
            try {
                // The "lbs" string is passed as the provider name of the new location.
                AMapLocation aMapLocation = new AMapLocation("lbs");
                aMapLocation.setAdCode(bean.getAdCode());
                aMapLocation.setAddress(bean.getProvinceName() + bean.getCityName() + bean.getAdName() + bean.getSnippet());
                aMapLocation.setCity(bean.getCityName());
                aMapLocation.setCityCode(bean.getCityCode());
                aMapLocation.setDistrict(bean.getAdName());
                aMapLocation.setLatitude(bean.getLatLonPoint().getLatitude());
                aMapLocation.setLongitude(bean.getLatLonPoint().getLongitude());
                aMapLocation.setPoiName(bean.getTitle());
                aMapLocation.setProvince(bean.getProvinceName());
                aMapLocation.setStreet(bean.getBusinessArea());
                return aMapLocation;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 搜索数据标准化
     * @param bean Tip数据源
     * @return 地址搜索数据
     */
    public static PoiItem changeToPoiItem(Tip bean) {
        if (bean != null) {
            try {
                String title = bean.getName();
                if (TextUtils.isEmpty(title)) {
                    title = bean.getDistrict();
                }
                if (TextUtils.isEmpty(title)) {
                    title = bean.getAddress();
                }
                if (TextUtils.isEmpty(title)) {
                    title = "[位置]";
                }
                // A tip whose point is null throws here, and the catch turns that into a null
                // result.
                PoiItem poiItem = new PoiItem(bean.getTypeCode(), new LatLonPoint(bean.getPoint().getLatitude(), bean.getPoint().getLongitude()), title, bean.getAddress());
                poiItem.setAdCode(bean.getAdcode());
                poiItem.setAdName(bean.getDistrict());
                poiItem.setBusinessArea(bean.getAddress());
                poiItem.setCityCode("");
                poiItem.setCityName(bean.getDistrict());
                poiItem.setProvinceName("");
                return poiItem;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 逆地址编码标准化
     * @param bean 逆地址编码数据
     * @return 地址搜索数据
     */
    public static PoiItem changeToPoiItem(RegeocodeResult bean) {
        if (bean != null) {
            try {
                String title = bean.getRegeocodeAddress().getBuilding();
                if (TextUtils.isEmpty(title)) {
                    title = bean.getRegeocodeAddress().getNeighborhood();
                }
                if (TextUtils.isEmpty(title)) {
                    title = bean.getRegeocodeAddress().getTownship();
                }
                if (TextUtils.isEmpty(title)) {
                    title = "[位置]";
                }
                PoiItem poiItem = new PoiItem(bean.getRegeocodeAddress().getBuilding(), bean.getRegeocodeQuery().getPoint(), title, bean.getRegeocodeAddress().getFormatAddress());
                poiItem.setAdCode(bean.getRegeocodeAddress().getAdCode());
                poiItem.setAdName(bean.getRegeocodeAddress().getDistrict());
                // Only the first business area is used. With an empty list the POI gets no
                // business area at all.
                if (bean.getRegeocodeAddress().getBusinessAreas().size() > 0) {
                    poiItem.setBusinessArea(bean.getRegeocodeAddress().getBusinessAreas().get(0).getName());
                }
                poiItem.setCityCode(bean.getRegeocodeAddress().getCityCode());
                poiItem.setCityName(bean.getRegeocodeAddress().getCity());
                poiItem.setProvinceName(bean.getRegeocodeAddress().getProvince());
                return poiItem;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 高德定位坐标标准化为地址搜索坐标
     */
    public static PoiItem changeToPoiItem(AMapLocation bean) {
        if (bean != null) {
            try {
                String title = bean.getDistrict();
                if (TextUtils.isEmpty(title)) {
                    title = bean.getPoiName();
                }
                if (TextUtils.isEmpty(title)) {
                    title = bean.getStreet();
                }
                if (TextUtils.isEmpty(title)) {
                    title = "[位置]";
                }
                PoiItem poiItem = new PoiItem(bean.getBuildingId(), new LatLonPoint(bean.getLatitude(), bean.getLongitude()), title, bean.getAddress());
                poiItem.setAdCode(bean.getAdCode());
                poiItem.setAdName(bean.getDistrict());
                // The street goes into the business area, the reverse of changeToAMapLocation. A
                // PoiItem converted to a location and back therefore keeps that value in the same
                // field.
                poiItem.setBusinessArea(bean.getStreet());
                poiItem.setCityCode(bean.getCityCode());
                poiItem.setCityName(bean.getCity());
                poiItem.setProvinceName(bean.getProvince());
                return poiItem;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
