/*
 * Defines the fixed set of navigation routes as static fields; the private constructor allows no
 * others. Each route ties a name, the fragment class that shows it, a PageType and a parent route.
 * Parent links form a tree: every chain ends at shipmentList, the only route with a null parent.
 * For example, exampleMessageDetail leads to exampleMessage, then hellGate, then configuration,
 * then shipmentList. Neither name nor fragment class is unique, so only the route object itself
 * identifies a route.
 */
package com.zalsavel.ce.mobile.common.navigation.base;

import com.zalsavel.ce.mobile.common.configuration.ConfigurationPageFragment;
import com.zalsavel.ce.mobile.common.configuration.PrivacyStatmentPageFragment;
import com.zalsavel.ce.mobile.common.configuration.opensourcelicense.OpenSourceLicensesPageFragment;
import com.zalsavel.ce.mobile.common.configuration.passcodeChange.PasscodeChangeFromConfigFragment;
import com.zalsavel.ce.mobile.common.configuration.passcodeChange.PasswordChangeFromConfigFragment;
import com.zalsavel.ce.mobile.example.BarcodeGeneratorExamplePageFragment;
import com.zalsavel.ce.mobile.example.GPSTrackingExamplePageFragment;
import com.zalsavel.ce.mobile.example.HellGatePageFragment;
import com.zalsavel.ce.mobile.example.NotificationExamplePageFragment;
import com.zalsavel.ce.mobile.example.SignaturePadExamplePageFragment;
import com.zalsavel.ce.mobile.example.messageQueue.PageMessageDetailPageFragment;
import com.zalsavel.ce.mobile.example.messageQueue.PageMessageMasterPageFragment;
import com.zalsavel.ce.mobile.tms.shipment.NodeSearchPageFragment;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentAsnCameraPageFragment;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentAsnListPageFragment;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentAsnScanPageFragment;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentDetailPageFragment;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentListPageFragment;

/**
 * The type bound ties pageClass to a BasePageFragment subclass.
 */
public class PageRoute<PAGE_FRAGMENT extends BasePageFragment> {

    /**
     * Static fields are initialized in text order, so each parent must be declared above its
     * children; a child placed above its parent would capture null as parent.
     */
    public static PageRoute shipmentList = new PageRoute("SHIPMENT_LIST", ShipmentListPageFragment.class, PageType.MAIN, null);
    public static PageRoute shipmentDetail = new PageRoute("SHIPMENT_DETAIL", ShipmentDetailPageFragment.class, PageType.DETAIL, shipmentList);
    public static PageRoute asnList = new PageRoute("ANS_LIST", ShipmentAsnListPageFragment.class, PageType.DETAIL, shipmentDetail);
    public static PageRoute asnScan = new PageRoute("ANS_SCAN", ShipmentAsnScanPageFragment.class, PageType.DETAIL, shipmentDetail);
    public static PageRoute asnCamera = new PageRoute("ASN_CAMERA", ShipmentAsnCameraPageFragment.class, PageType.DETAIL, shipmentDetail);
    /**
     * Shares its name and fragment class with configurationFromMain but differs in type,
     * DETAIL_POPUP against MAIN; as separate objects the two are separate keys in PageArgStore.
     */
    public static PageRoute configuration = new PageRoute("COMMON_CONFIGURATION", ConfigurationPageFragment.class, PageType.DETAIL_POPUP, shipmentList);
    public static PageRoute openSourceLicense = new PageRoute("COMMON_OPENSOURCELICENSE", OpenSourceLicensesPageFragment.class, PageType.DETAIL, configuration);
    public static PageRoute privacyStatement = new PageRoute("COMMON_PRIVACY_STATEMENT", PrivacyStatmentPageFragment.class, PageType.DETAIL, configuration);
    public static PageRoute passcodeChange = new PageRoute("COMMON_CONFIGURATION_PASSCODE_CHANGE", PasscodeChangeFromConfigFragment.class,
            PageType.DETAIL_NO_TOOLBAR, configuration);
    public static PageRoute passwordChange = new PageRoute("COMMON_CONFIGURATION_PASSWORD_CHANGE", PasswordChangeFromConfigFragment.class,
            PageType.DETAIL_NO_TOOLBAR, configuration);
    public static PageRoute configurationFromMain = new PageRoute("COMMON_CONFIGURATION", ConfigurationPageFragment.class, PageType.MAIN, shipmentList);
    public static PageRoute nodeSearch = new PageRoute("NODE_SEARCH", NodeSearchPageFragment.class,PageType.DETAIL ,shipmentDetail);

    /**
     * In this table MAIN is used only by shipmentList and configurationFromMain, DETAIL_POPUP only
     * by configuration, and DETAIL_NO_TOOLBAR by passcodeChange, passwordChange and
     * exampleNoToolbar.
     */
    public enum PageType {
        MAIN,
        DETAIL,
        DETAIL_POPUP,
        DETAIL_NO_TOOLBAR
    }

    public final String name;
    public final Class<PAGE_FRAGMENT> pageClass;
    public final PageType type;
    public final PageRoute parent;
    /**
     * Although declared among the instance fields, this still initializes in text order after
     * configuration, so its parent is set.
     */
    public static PageRoute hellGate = new PageRoute("HELL_GATE", HellGatePageFragment.class, PageType.DETAIL, configuration);
    public static PageRoute exampleNotification = new PageRoute("EXAMPLE_NOTIFICATION", NotificationExamplePageFragment.class, PageType.DETAIL, hellGate);
    public static PageRoute exampleSignaturePad = new PageRoute("EXAMPLE_SIGNATUREPAD", SignaturePadExamplePageFragment.class, PageType.DETAIL, hellGate);
    public static PageRoute exampleGpsTracking = new PageRoute("EXAMPLE_GPS_TRACKING", GPSTrackingExamplePageFragment.class, PageType.DETAIL, hellGate);
    public static PageRoute exampleBarcode = new PageRoute("EXAMPLE_BARCODE", BarcodeGeneratorExamplePageFragment.class, PageType.DETAIL, hellGate);
    /**
     * Uses the same fragment class as exampleGpsTracking under a different name; exampleNoToolbar
     * likewise reuses the exampleMessage fragment with a different type.
     */
    public static PageRoute exampleGps = new PageRoute("EXAMPLE_GPS", GPSTrackingExamplePageFragment.class, PageType.DETAIL, hellGate);
    public static PageRoute exampleMessage = new PageRoute("EXAMPLE_MESSAGE", PageMessageMasterPageFragment.class, PageType.DETAIL, hellGate);
    public static PageRoute exampleMessageDetail = new PageRoute("EXAMPLE_MESSAGE_DETAIL", PageMessageDetailPageFragment.class, PageType.DETAIL, exampleMessage);
    public static PageRoute exampleNoToolbar = new PageRoute("EXAMPLE_NO_TOOLBAR", PageMessageMasterPageFragment.class, PageType.DETAIL_NO_TOOLBAR, hellGate);


    /**
     * Stores the arguments unchecked; a null parent marks the root.
     */
    private PageRoute(String name, Class<PAGE_FRAGMENT> pageClass, PageType type, PageRoute parent) {
        this.name = name;
        this.pageClass = pageClass;
        this.type = type;
        this.parent = parent;
    }

    /**
     * Returns the same value as the public parent field.
     */
    public PageRoute getParent() {
        return parent;
    }

}
