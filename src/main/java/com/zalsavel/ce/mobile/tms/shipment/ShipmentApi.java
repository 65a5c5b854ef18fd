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
 * Most take a ShipmentDto, but sendGps takes a GpsDto and updateConfig takes a ConfigVo.
 */
public interface ShipmentApi {

    @POST("TMS_MBL_01_001")
    Call<ShipmentSvo> fetchShipment(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_002")
    Call<ShipmentSvo> confirmShipment(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_003")
    Call<ShipmentSvo> startShipment(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_004")
    Call<ShipmentSvo> arriveShipment(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_005")
    Call<ShipmentSvo> loadShipment(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_006")
    Call<ShipmentSvo> unloadShipment(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_007")
    Call<ShipmentSvo> sendGps(@Body GpsDto gpsDto);

    @POST("TMS_MBL_01_008")
    Call<ShipmentSvo> updateConfig(@Body ConfigVo configVo);

    @POST("TMS_MBL_01_009")
    Call<ShipmentSvo> saveShipmentItems(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_010")
    Call<ShipmentSvo> searchNodes(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_011")
    Call<ShipmentSvo> changeNode(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_012")
    Call<ShipmentSvo> reportDamage(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_013")
    Call<ShipmentSvo> updateUldCount(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_014")
    Call<ShipmentSvo> scanUld(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_015")
    Call<ShipmentSvo> confirmAsn(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_016")
    Call<ShipmentSvo> submitDeliveryProof(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_017")
    Call<ShipmentSvo> requestSignature(@Body ShipmentDto shipmentDto);

    @POST("TMS_MBL_01_018")
    Call<ShipmentSvo> closeShipment(@Body ShipmentDto shipmentDto);
}
