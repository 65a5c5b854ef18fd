package com.zalsavel.ce.mobile.tms.shipment.vo;

/**
 * Generic holder with three slots each for doubles, ints and strings; this class gives the slots
 * no meaning, so callers decide what each one carries.
 */
public class ComnEtcVo {

	/**
	 * Unset doubles and ints read as 0, so a stored zero cannot be told apart from a value that
	 * was never set.
	 */
	private double dblField1;
	private double dblField2;
	private double dblField3;

	private int intField1;
	private int intField2;
	private int intField3;

	/**
	 * String slots stay null until set, and getters return the stored value unchanged.
	 */
	private String strField1;
	private String strField2;
	private String strField3;


	/**
	 * @return dblField1
	 */
	public double getDblField1() {
		return dblField1;
	}

	/**
	 * @return dblField2
	 */
	public double getDblField2() {
		return dblField2;
	}

	/**
	 * @return dblField3
	 */
	public double getDblField3() {
		return dblField3;
	}

	/**
	 * @return intField1
	 */
	public int getIntField1() {
		return intField1;
	}

	/**
	 * @return intField2
	 */
	public int getIntField2() {
		return intField2;
	}

	/**
	 * @return intField3
	 */
	public int getIntField3() {
		return intField3;
	}

	/**
	 * @return strField1
	 */
	public String getStrField1() {
		return strField1;
	}

	/**
	 * @return strField2
	 */
	public String getStrField2() {
		return strField2;
	}

	/**
	 * @return strField3
	 */
	public String getStrField3() {
		return strField3;
	}

	/**
	 * @param dblField1 세팅할 dblField1
	 */
	public void setDblField1(double dblField1) {
		this.dblField1 = dblField1;
	}

	/**
	 * @param dblField2 세팅할 dblField2
	 */
	public void setDblField2(double dblField2) {
		this.dblField2 = dblField2;
	}

	/**
	 * @param dblField3 세팅할 dblField3
	 */
	public void setDblField3(double dblField3) {
		this.dblField3 = dblField3;
	}

	/**
	 * @param intField1 세팅할 intField1
	 */
	public void setIntField1(int intField1) {
		this.intField1 = intField1;
	}

	/**
	 * @param intField2 세팅할 intField2
	 */
	public void setIntField2(int intField2) {
		this.intField2 = intField2;
	}

	/**
	 * @param intField3 세팅할 intField3
	 */
	public void setIntField3(int intField3) {
		this.intField3 = intField3;
	}

	/**
	 * @param strField1 세팅할 strField1
	 */
	public void setStrField1(String strField1) {
		this.strField1 = strField1;
	}

	/**
	 * @param strField2 세팅할 strField2
	 */
	public void setStrField2(String strField2) {
		this.strField2 = strField2;
	}

	/**
	 * @param strField3 세팅할 strField3
	 */
	public void setStrField3(String strField3) {
		this.strField3 = strField3;
	}
}
