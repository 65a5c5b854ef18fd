/*
 * Adds to CelloServiceVo the parts a shipment reply can hold: a result code and message, driverYn,
 * lists of ShipmentVo, ShipmentAsnVo, ShipmentDetailVo, NodeVo, NodeItemUldVo and ConfigVo, one
 * QgtPerfVo, errAsnVoList and an update count. Each field has a getter and setter and no checks.
 */
package com.zalsavel.ce.mobile.tms.shipment.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

import java.util.List;

public class ShipmentSvo extends CelloServiceVo {

	/**
	 * All fields have no access modifier, so other classes in this package can read or write them
	 * directly, not only through the accessors.
	 */
	String resultCode;
	String resultMessage;
	String driverYn;

	List<ShipmentVo> shipmentVoList;
	List<ShipmentAsnVo> asnVoList;

	/**
	 * Named qgtPerf here, while ShipmentDto names its QgtPerfVo field qgtPerfVo.
	 */
	QgtPerfVo qgtPerf;
	List<ShipmentDetailVo> shipmentDetailVoList;
	List<NodeVo> nodeVoList;
	List<NodeItemUldVo> nodeItemUldVoList;
	/**
	 * vaaSeqNodeList uses the same NodeItemUldVo type as nodeItemUldVoList; the two are separate
	 * fields and nothing here keeps them in step.
	 */
	List<NodeItemUldVo> vaaSeqNodeList;
	List<ConfigVo> mobileConfigVoList;

	/**
	 * errAsnVoList shares the ShipmentAsnVo type with asnVoList; every list field is null until
	 * its setter runs, and each setter stores the list it is given.
	 */
	List<ShipmentAsnVo> errAsnVoList;
	/**
	 * updateCount is an int and reads 0 until set, so a count of 0 and no count look the same.
	 */
	int updateCount;

	public List<ShipmentAsnVo> getAsnVoList() {
		return asnVoList;
	}

	public String getDriverYn() {
		return driverYn;
	}

	public List<ShipmentAsnVo> getErrAsnVoList() {
		return errAsnVoList;
	}

	public List<ConfigVo> getMobileConfigVoList() {
		return mobileConfigVoList;
	}

	public List<NodeItemUldVo> getNodeItemUldVoList() {
		return nodeItemUldVoList;
	}

	public List<NodeVo> getNodeVoList() {
		return nodeVoList;
	}

	public QgtPerfVo getQgtPerf() {
		return qgtPerf;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public List<ShipmentDetailVo> getShipmentDetailVoList() {
		return shipmentDetailVoList;
	}

	public List<ShipmentVo> getShipmentVoList() {
		return shipmentVoList;
	}

	public int getUpdateCount() {
		return updateCount;
	}

	public List<NodeItemUldVo> getVaaSeqNodeList() {
		return vaaSeqNodeList;
	}

	public void setAsnVoList(List<ShipmentAsnVo> asnVoList) {
		this.asnVoList = asnVoList;
	}

	public void setDriverYn(String driverYn) {
		this.driverYn = driverYn;
	}

	public void setErrAsnVoList(List<ShipmentAsnVo> errAsnVoList) {
		this.errAsnVoList = errAsnVoList;
	}

	public void setMobileConfigVoList(List<ConfigVo> mobileConfigVoList) {
		this.mobileConfigVoList = mobileConfigVoList;
	}

	public void setNodeItemUldVoList(List<NodeItemUldVo> nodeItemUldVoList) {
		this.nodeItemUldVoList = nodeItemUldVoList;
	}

	public void setNodeVoList(List<NodeVo> nodeVoList) {
		this.nodeVoList = nodeVoList;
	}

	public void setQgtPerf(QgtPerfVo qgtPerf) {
		this.qgtPerf = qgtPerf;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public void setShipmentDetailVoList(List<ShipmentDetailVo> shipmentDetailVoList) {
		this.shipmentDetailVoList = shipmentDetailVoList;
	}

	public void setShipmentVoList(List<ShipmentVo> shipmentVoList) {
		this.shipmentVoList = shipmentVoList;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	public void setVaaSeqNodeList(List<NodeItemUldVo> vaaSeqNodeList) { this.vaaSeqNodeList = vaaSeqNodeList; }

}
