package com.zalsavel.ce.mobile.tms.shipment;

import com.zalsavel.ce.mobile.tms.shipment.vo.ConfigVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.GpsDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentSvo;

import d.b.a_2;
import d.b.o;
import d.b_2;

/**
 * Each method is tied by its annotation to one operation code, from TMS_MBL_01_001 to
 * TMS_MBL_01_018, and no code is used twice. All methods share ShipmentSvo as the result type.
 * Most take a ShipmentDto, but sendGps takes a GpsDto and updateConfig takes a ConfigVo.
 */
public interface ShipmentApi {

    @o(a = "TMS_MBL_01_001")
    b_2<ShipmentSvo> fetchShipment(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_002")
    b_2<ShipmentSvo> confirmShipment(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_003")
    b_2<ShipmentSvo> startShipment(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_004")
    b_2<ShipmentSvo> arriveShipment(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_005")
    b_2<ShipmentSvo> loadShipment(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_006")
    b_2<ShipmentSvo> unloadShipment(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_007")
    b_2<ShipmentSvo> sendGps(@a_2 GpsDto gpsDto);

    @o(a = "TMS_MBL_01_008")
    b_2<ShipmentSvo> updateConfig(@a_2 ConfigVo configVo);

    @o(a = "TMS_MBL_01_009")
    b_2<ShipmentSvo> saveShipmentItems(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_010")
    b_2<ShipmentSvo> completeShipment(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_011")
    b_2<ShipmentSvo> cancelShipment(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_012")
    b_2<ShipmentSvo> reportDamage(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_013")
    b_2<ShipmentSvo> updateUldCount(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_014")
    b_2<ShipmentSvo> scanUld(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_015")
    b_2<ShipmentSvo> confirmAsn(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_016")
    b_2<ShipmentSvo> submitDeliveryProof(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_017")
    b_2<ShipmentSvo> requestSignature(@a_2 ShipmentDto shipmentDto);

    @o(a = "TMS_MBL_01_018")
    b_2<ShipmentSvo> closeShipment(@a_2 ShipmentDto shipmentDto);
}
