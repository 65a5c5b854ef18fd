/*
 * Declares the Retrofit calls for shipment work. Each method sends its argument, through the
 * instance's converter, as the body of a POST to a relative path. Retrofit resolves that path
 * against the base URL of the Retrofit instance that creates this interface. Callers get a Call
 * that sends nothing until it is executed or enqueued, and every response is read as a
 * ShipmentSvo.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import com.zalsavel.ce.mobile.tms.shipment.vo.ConfigVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.GpsDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentSvo;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

/**
 * Each method is tied by its annotation to one operation code, from TMS_MBL_01_001 to
 * TMS_MBL_01_018, and no code is used twice. All methods share ShipmentSvo as the result type.
 * Most take a ShipmentDto, but sendGps takes a GpsDto and fetchMobileConfig takes a ConfigVo.
 */
public interface ShipmentApi {

    /**
     * A Call runs only once, so sending the same request again needs clone() or a new call to this
     * method.
     */
    @POST("TMS_MBL_01_001")
    Call<ShipmentSvo> fetchShipment(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_002")
    Call<ShipmentSvo> fetchShipmentDetails(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_003")
    Call<ShipmentSvo> fetchAsnList(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_004")
    Call<ShipmentSvo> arriveShipment(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_005")
    Call<ShipmentSvo> completeDelivery(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_006")
    Call<ShipmentSvo> insertAsnList(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_007")
    Call<ShipmentSvo> sendGps(@Body GpsDto gpsDto);

    @POST("TMS_MBL_01_008")
    Call<ShipmentSvo> fetchMobileConfig(@Body ConfigVo configVo);

    @POST("TMS_MBL_01_009")
    Call<ShipmentSvo> updateLandingImage(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_010")
    Call<ShipmentSvo> searchNodes(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_011")
    Call<ShipmentSvo> changeNode(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_012")
    Call<ShipmentSvo> checkCompletion(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_013")
    Call<ShipmentSvo> fetchNodeItemUlds(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_014")
    Call<ShipmentSvo> saveNodeItemUlds(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_015")
    Call<ShipmentSvo> checkAsnList(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_016")
    Call<ShipmentSvo> fetchVaaSeqNodes(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_017")
    Call<ShipmentSvo> fetchQgtPerf(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_018")
    Call<ShipmentSvo> saveQgtPerf(@Body ShipmentDto shipmentDto);
}
