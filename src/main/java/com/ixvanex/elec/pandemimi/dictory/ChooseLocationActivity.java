/*
 * Lets the user pick a place on an AMap map and reports it to the rest of the app. A location fix,
 * a finished camera move that the user caused, or a PoiItem received over EventBus each sets
 * userSelectPoiItem and starts a nearby POI search. The results fill a shared list with the
 * selected point first. The isSearchData flag stops camera moves made by the code from starting a
 * reverse geocode that would replace that selection. Tapping a list item posts a PanDeLocationOB
 * over EventBus and closes the screen; startCutMap instead saves a map screenshot and returns a
 * LocationBean as the activity result.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.support.utils.SPUtils;
import com.beans.LocationBean;
import com.callback.IRecycleViewSubClickListener;
import com.google.gson.Gson;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.AddressAdapter;
import com.ixvanex.elec.pandemimi.ob.AMapBean;
import com.ixvanex.elec.pandemimi.ob.PanDeLocationOB;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.zalvovan.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseLocationActivity extends FragmentActivity implements View.OnClickListener {
    private MapView mMapView;
    private RecyclerView recyclerView;
    private AMap mAMap;
    private UiSettings mUiSettings;
    private TextView tvBack, tvSendLocation;
    private ImageView mIvSearch, mIvLocation;
    /**
     * Backing list shared by reference with mAddressAdapter and filled by onPoiSearchLintener;
     * after a refresh search its first entry is userSelectPoiItem.
     */
    private List<PoiItem> mList;
    /**
     * Centre pin created once when the map has loaded; startCutMap removes it after a successful
     * screenshot.
     */
    private Marker marker;
    /**
     * Last successful fix, null until one arrives; while null, finished camera moves never start a
     * reverse geocode.
     */
    private AMapLocation location;
    private AppCompatImageView mIvCenterLocation;
    private ObjectAnimator mTransAnimator;
    private LinearLayout ll_search_location_address;
    private AddressAdapter mAddressAdapter;
    private boolean isSearchData = false;//判断相机移动后是否需要重新搜索附近地点
    private Marker mLocationGpsMarker, mSelectByListMarker, mMarker;
    private boolean isSearchActivity = false; //判断是否是搜索界面跳转过来的

    private int searchAllPageNum;//所有数据的页数
    private int searchNowPageNum;//当前加载数据的页数
    /**
     * Latest query; results whose query differs from it are dropped in onPoiSearched, so a slow
     * reply to an older search cannot overwrite newer results.
     */
    private PoiSearch.Query mQuery;// poi查询条件类
    private PoiSearch mPoiSearch;
    private onPoiSearchLintener mOnPoiSearchListener;
    /**
     * The current chosen point; a refresh search puts it at the top of the list, and it is used as
     * a fallback when building the city label.
     */
    private PoiItem userSelectPoiItem;
    /**
     * Zoom used by moveMapCamera; starts at 14 and takes the user's zoom after a camera move they
     * caused, so recentring keeps their zoom level.
     */
    private float zoom = 14;
    private BitmapDescriptor bitmap;
    private GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener;
    private AMapLocationListener mAMapLocationListener;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private View.OnClickListener mOnClickListener;
    private Gson gson;
    /**
     * Request code passed when opening SearchLocationActivity.
     */
    private static final int SEARCHREQUESTCODE = 1001;
    private String flag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initData looks up its views, and initData must run before
        // initListener, which uses mAMap, the views and mAddressAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_location_layout);
        // Registers for the PoiItem events handled by onMessage; onDestroy unregisters.
        EventBus.getDefault().register(this);
        bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                this.getResources(), R.drawable.location_on_map));
        initData(savedInstanceState);
        initListener();

        // Runs after initListener because initLocation hands mAMapLocationListener to the client,
        // and that listener is only created in initListener.
        startLocation();
        // The centre pin is added only once the map has loaded, since converting the camera target
        // to screen pixels needs a laid-out map.
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter();
            }
        });

    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // Guard keeps repeated load callbacks from stacking extra pins.
        if (marker == null) {
            marker = mAMap.addMarker(new MarkerOptions()
                    .zIndex(2)
                    .icon(bitmap)
            );
        }
        // Anchoring at the bottom middle puts the pin's tip, not its centre, on the camera target.
        marker.setAnchor(0.5f, 1.0f);
        LatLng latLng = mAMap.getCameraPosition().target;
        Projection projection = mAMap.getProjection();
        Point screenPosition = projection.toScreenLocation(latLng);
        // Placing the marker by pixels pins it to that screen point, so it stays in the middle
        // while the map moves under it.
        marker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call passed on by its host; the same applies to onPause,
        // onSaveInstanceState and onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Takes a POI picked elsewhere and sent over EventBus, makes it the selection, centres the map
     * on it and searches around it.
     */
    @Subscribe
    public void onMessage(PoiItem mPoiItem) {
        try {
            userSelectPoiItem = mPoiItem;
            if (null != userSelectPoiItem) {
                //下一次相机移动结束时不重新搜索
                isSearchData = false;
                String provinceName = userSelectPoiItem.getProvinceName();
                String cityName = userSelectPoiItem.getCityName();
                String name = userSelectPoiItem.getTitle();
                if (!TextUtils.isEmpty(name)) {
                    tvSendLocation.setText(name);
                }
                moveMapCamera(userSelectPoiItem.getLatLonPoint().getLatitude(), userSelectPoiItem.getLatLonPoint().getLongitude());
                doSearchQuery(true, "", userSelectPoiItem.getCityName(), userSelectPoiItem.getLatLonPoint());
                // Marks that the list now comes from a picked POI; onItemClick then uses the city
                // name alone for the first entry.
                isSearchActivity = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and frees the map and location client before unregistering from
        // EventBus.
        stopLocation();
        mMapView.onDestroy();
        if (mPoiSearch != null) {
            mPoiSearch = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }


    private void initListener() {
        tvBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvLocation.setOnClickListener(this);
        ll_search_location_address.setOnClickListener(this);
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Camera moves before the first fix are ignored here, even when the flag is set.
                if (location != null && cameraPosition != null) {
                    // True only for moves the user caused; moves started by doWhenLocationSucess
                    // or onMessage clear the flag first.
                    if (isSearchData) {
                        //定位按钮设置为黑色已关闭
                        mIvLocation.setImageResource(R.drawable.location_gps_black);
                        zoom = cameraPosition.zoom;
                        if (mSelectByListMarker != null) {
                            mSelectByListMarker.setVisible(false);
                        }
                        getAddressInfoByLatLong(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    }
                }
                // Re-arms the flag, so a false value skips exactly one camera-finish event; a move
                // from onMessage skips geocoding, and the next drag is handled normally.
                if (!isSearchData) {
                    isSearchData = true;
                }
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map also re-arms reverse geocoding for the next camera move.
                isSearchData = true;
            }
        });

        mOnPoiSearchListener = new onPoiSearchLintener();
        mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // 1000 is the AMap search success code; any other code or a null result leaves the
                // selection and list unchanged.
                if (i == 1000 && regeocodeResult != null) {
                    // The reverse-geocoded address becomes the selection, so the refresh search
                    // below puts it at the top of the list.
                    userSelectPoiItem = DataConversionUtils.changeToPoiItem(regeocodeResult);
                    LatLonPoint mLatLonPoint = new LatLonPoint(userSelectPoiItem.getLatLonPoint().getLatitude(), userSelectPoiItem.getLatLonPoint().getLongitude());
                    doSearchQuery(true, "", userSelectPoiItem.getCityName(), mLatLonPoint);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        };

        // Stops the client after any non-null callback, successful or not, so one start gives at
        // most one handled location.
        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    try {
                        stopLocation();
                        // Error code 0 means success; only then is the fix kept, saved as JSON of
                        // longitude, city and latitude under "locationInfo", and used to centre
                        // the map and search.
                        if (amapLocation.getErrorCode() == 0) {
                            location = amapLocation;
                            AMapBean aMapBean = new AMapBean();
                            aMapBean.setLng(location.getLongitude());
                            aMapBean.setCity(location.getCity());
                            aMapBean.setLat(location.getLatitude());
                            SPUtils.getInstance(ChooseLocationActivity.this).put("locationInfo", GsonUtil.GsonString(aMapBean));
                            doWhenLocationSucess();

                        } else {
                            //定位失败
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        mAddressAdapter.setOnItemClickLisenter(new IRecycleViewSubClickListener() {
            @Override
            public void onItemTopClick(View view, int position) {

            }

            @Override
            public void onItemDelClick(View view, int position) {

            }

            @Override
            public void onItemDisturbClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Clicks arriving while the list is empty are ignored; position is not
                    // range-checked against mList here.
                    if (mList != null && mList.size() > 0 && mAddressAdapter != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PoiItem mPoiItem = mList.get(position);
                                LatLonPoint mLatLonPoint = mPoiItem.getLatLonPoint();
                                double latitude = mLatLonPoint.getLatitude();
                                double longitude = mLatLonPoint.getLongitude();
                                System.out.println("经纬度值：" + latitude + "/" + longitude);
                                String adcode = mPoiItem.getAdCode();
                                String provinceName = mPoiItem.getProvinceName();
                                String cityName = mPoiItem.getCityName();
                                String adName = mPoiItem.getAdName();
                                // Builds the label sent back. For the first entry of a list built
                                // from a picked POI, the city name is used alone; otherwise it is
                                // province, city and district joined with no separators, for
                                // example "ProvinceCityDistrict".
                                if (isSearchActivity & position == 0) {
                                    cityName = mPoiItem.getCityName();
                                } else {
                                    cityName = mPoiItem.getProvinceName() + mPoiItem.getCityName() + mPoiItem.getAdName();
                                }
                                // If that label is empty, it falls back first to the current
                                // selection, then to the first list entry, using the same
                                // city-only or joined form.
                                if (TextUtils.isEmpty(cityName)) {
                                    if (isSearchActivity) {
                                        cityName = mPoiItem.getCityName();
                                    } else {
                                        cityName = userSelectPoiItem.getProvinceName() + userSelectPoiItem.getCityName() + userSelectPoiItem.getAdName();
                                    }

                                    if (TextUtils.isEmpty(cityName)) {
                                        PoiItem mItem = mList.get(0);
                                        if (isSearchActivity) {
                                            cityName = mItem.getCityName();
                                        } else {
                                            cityName = mItem.getProvinceName() + mItem.getCityName() + mItem.getAdName();
                                        }
                                    }
                                }
                                // Clears the flag before closing so it does not carry over.
                                isSearchActivity = false;
                                PanDeLocationOB locationOB = new PanDeLocationOB(cityName, latitude, longitude, adcode);
                                // The location goes out over EventBus, not as an activity result,
                                // and the screen closes straight after.
                                EventBus.getDefault().post(locationOB);
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void initData(Bundle savedInstanceState) {
        initView();
        // MapView.onCreate must be called with the saved state before getMap returns a usable map.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mUiSettings = mAMap.getUiSettings();
        // Hides the built-in zoom and my-location buttons, since the screen has its own location
        // button, and shows the scale bar.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mAMap.setMyLocationEnabled(false);
        mList = new ArrayList<>();
        // The adapter holds the same list instance, so changes to mList made in onPoiSearched are
        // what it displays.
        mAddressAdapter = new AddressAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAddressAdapter);
        gson = new Gson();
        // Bounce for the centre icon: it moves 80 px up and back down over 800 ms.
        mTransAnimator = ObjectAnimator.ofFloat(mIvCenterLocation, "translationY", 0, -80, 0f);
        mTransAnimator.setDuration(800);
    }

    /*初始化view*/
    private void initView() {
        mMapView = findViewById(R.id.location_mapview);
        recyclerView = findViewById(R.id.address_recyclerview);
        tvBack = findViewById(R.id.tv_back);
        mIvSearch = findViewById(R.id.iv_search);
        tvSendLocation = findViewById(R.id.tv_send_location);
        mIvLocation = findViewById(R.id.iv_location);
        mIvCenterLocation = findViewById(R.id.iv_center_location);
        ll_search_location_address = findViewById(R.id.ll_search_location_address);

    }

    /**
     * Creates the client only once; later calls keep the existing client and its listener.
     */
    private void initLocation() {
        //初始化client
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(getDefaultOption());
            //设置定位监听
            locationClient.setLocationListener(mAMapLocationListener);
        }
    }

    private AMapLocationClientOption getDefaultOption() {
        // 初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置gps不优先
        option.setGpsFirst(false);
        //设置网络请求超时时间为30秒
        option.setHttpTimeOut(30000);
        //设置定位间隔为2秒
        option.setInterval(2000);
        //设置返回逆地理地址信息
        option.setNeedAddress(true);
        //设置为连续定位
        option.setOnceLocation(false);
        //设置不等待wifi刷新
        option.setOnceLocationLatest(false);
        //设置网络请求的协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置不使用传感器
        option.setSensorEnable(false);
        //设置开启wifi扫描
        option.setWifiScan(true);
        //设置允许使用模拟位置
        option.setMockEnable(true);

        return option;
    }

    /**
     * Each call reuses the single client, applies the locationOption field as its option and
     * starts a location request; the callback stops it again.
     */
    public void startLocation() {
        initLocation();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Null check covers calls made before a client exists.
        if (locationClient != null) {
            // 停止定位
            locationClient.stopLocation();
        }
    }

    /**
     * Recentres on the last fix without a new location request; the location button also uses it
     * once a fix exists.
     */
    private void doWhenLocationSucess() {
        // Prevents the camera animation below from reverse-geocoding and replacing the fix-based
        // selection.
        isSearchData = false;
        userSelectPoiItem = DataConversionUtils.changeToPoiItem(location);
        doSearchQuery(true, "", location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));
        moveMapCamera(location.getLatitude(), location.getLongitude());

    }


    // 开始移动动画
    private void startTransAnimator() {
        // Ignores calls while a bounce is still running, so taps do not restart it halfway.
        if (mTransAnimator != null && !mTransAnimator.isRunning()) {
            mTransAnimator.start();
        }
    }

    /**
     * 让Marker从屏幕顶部落到它当前的位置
     */
    private void dropInto(final Marker marker) {
        // Animates the marker from the top edge of the screen, in the same pixel column, down to
        // its real position over 100 ms, stepping about every 16 ms.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng markerLatlng = marker.getPosition();
        Projection proj = mAMap.getProjection();
        Point startPoint = proj.toScreenLocation(markerLatlng);
        // The start point is the map coordinate under pixel (x, 0), the top of the screen above
        // the marker.
        final LatLng startLatLng = proj.fromScreenLocation(new Point(startPoint.x,
                0));
        final long duration = 100;
        final Interpolator interpolator = new AccelerateInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // AccelerateInterpolator with default factor returns t squared, so at 50 ms the
                // input 0.5 gives t = 0.25, a quarter of the way down, and the fall speeds up
                // towards the end.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * markerLatlng.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * markerLatlng.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Schedules the next frame until the interpolated fraction reaches 1.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * 根据经纬度移动地图
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void moveMapCamera(double latitude, double longitude) {
        if (mAMap != null) {
            // Animates instead of jumping, and uses the zoom field, not the current camera zoom.
            CameraUpdate mUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
            mAMap.animateCamera(mUpdate);
        }

    }


    /**
     * 根据经纬度画marke
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public Marker drawMark(final double latitude, final double longitude) {
        // Each call adds a new draggable marker with the pin icon; the caller keeps the reference
        // and must remove it.
        Marker mMarker = mAMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(bitmap)
                .draggable(true));
        return mMarker;
    }


    /**
     * 根据关键字和城市，进行搜索，然后给出关键字在各个位置的poi点
     */
    protected void doSearchQuery(boolean isReflsh, String keyValue, String keyCity, LatLonPoint mLatLonPoint) {
        // Empty keyword and type search around the point in the given city, 40 results a page.
        mQuery = new PoiSearch.Query(keyValue, "", keyCity);
        int pageSize = 40;
        mQuery.setPageSize(pageSize);
        // A refresh restarts at page 0; otherwise the page advances. With searchAllPageNum at 3,
        // further pages run 1, 2, 3, and the next call only increments the counter and returns.
        // Every call in this file passes true.
        if (isReflsh) {
            searchNowPageNum = 0;
        } else {
            searchNowPageNum++;
        }
        if (searchNowPageNum > searchAllPageNum) {
            return;
        }
        mQuery.setPageNum(searchNowPageNum);//设置查询页码
        mPoiSearch = new PoiSearch(this, mQuery);
        // The single listener instance records whether this search replaces or extends the list
        // before the request is made.
        mOnPoiSearchListener.IsReflsh(isReflsh);
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        if (mLatLonPoint != null) {
            // 设置搜索区域为以LatLonPoint点为圆心，其周围10000米范围
            mPoiSearch.setBound(new PoiSearch.SearchBound(mLatLonPoint, 10000, true));
        }
        mPoiSearch.searchPOIAsyn();//异步搜索

    }

    /**
     * 根据经纬度获取地址
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void getAddressInfoByLatLong(double latitude, double longitude) {
        GeocodeSearch mGeocodeSearch = new GeocodeSearch(this);
        // Reverse-geocodes within 3000 m, with coordinates in AMap's own "autonavi" system; the
        // reply goes to mOnGeocodeSearchListener.
        RegeocodeQuery mRegeocodeQuery = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 3000, "autonavi");
        mGeocodeSearch.getFromLocationAsyn(mRegeocodeQuery);
        mGeocodeSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_location:
                // Green icon shows the view follows the user's position again; the next
                // user-caused camera move sets it back to black.
                mIvLocation.setImageResource(R.drawable.location_gps_green);
                if (mSelectByListMarker != null) {
                    //回到当前位置时隐藏列表点击绘制的mark
                    mSelectByListMarker.setVisible(false);
                }
                // Without a fix, a new location request is started; with one, the map recentres on
                // the stored fix.
                if (location == null) {
                    startLocation();
                } else {
                    doWhenLocationSucess();
                }
                break;
            case R.id.ll_search_location_address:
                Intent intent = new Intent(this, SearchLocationActivity.class);
                // The result for this request code is not read here; picked POIs come in through
                // onMessage.
                startActivityForResult(intent, SEARCHREQUESTCODE);
                break;
        }
    }

    /**
     * Receives POI search results and updates the shared list; isReflsh decides whether they
     * replace or extend it.
     */
    class onPoiSearchLintener implements PoiSearch.OnPoiSearchListener {
        private boolean isReflsh;

        public void IsReflsh(boolean mIsReflsh) {
            isReflsh = mIsReflsh;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            if (i == 1000) {
                if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                    // The page count is stored before the query check, so even a stale reply
                    // updates the limit used by doSearchQuery.
                    searchAllPageNum = poiResult.getPageCount();
                    if (poiResult.getQuery().equals(mQuery)) {// 是否是同一条
                        // On refresh the list is cleared and the current selection goes back in at
                        // index 0, keeping it first above the nearby POIs.
                        if (isReflsh && mList != null) {
                            mList.clear();// 清空数据
                            if (userSelectPoiItem != null) {
                                mList.add(0, userSelectPoiItem);
                            }
                        }
                        mList.addAll(poiResult.getPois());
                        if (mAddressAdapter != null) {
                            mAddressAdapter.setList(mList);
                            // Highlights the first row, which after a refresh is the selection,
                            // and scrolls to it.
                            mAddressAdapter.setSelectPosition(0);
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }

                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }



    /**
     * Hides the centre icon so it is left out of the shot, saves a PNG of the map and returns the
     * location as the activity result.
     */
    public void startCutMap(String address, String longAddress, float zoom, double longitude, double latitude) {
        //截取当前地图
        mIvCenterLocation.setVisibility(View.INVISIBLE);
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // Files go in the root of external storage, named "xgkj_" plus a 14-digit
                // timestamp, at PNG quality 100.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                if (bitmap == null) {
                    return;
                }
                try {
                    String str = Environment.getExternalStorageDirectory() + "/xgkj_" + sdf.format(new Date()) + ".png";
                    FileOutputStream fos = new FileOutputStream(str);
                    boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    try {
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Only a successful compress removes the pin and finishes with RESULT_OK; if
                    // it fails, the screen stays open and the centre icon stays hidden.
                    if (b) {
                        marker.remove();
                        //截图完成后返回位置信息
                        Intent intent = new Intent();
                        LocationBean locationBean = new LocationBean();
                        locationBean.setAddress(address);
                        locationBean.setDetailAddress(longAddress);
                        locationBean.setLatitude(latitude);
                        locationBean.setLongitude(longitude);
                        locationBean.setZoom(zoom);
                        locationBean.setImg_file(str);
                        intent.putExtra("location", locationBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
