/*
 * Holds one user's account, organisation, login and session details as a mutable bean that extends
 * CelloServiceVo and adds only private fields and plain accessors. Some caller fills it field by
 * field through the setters, and other code reads it back through the getters. The accessors run
 * no logic and no validation. The class declares no constructor, so the implicit no-argument one
 * is the only way to create it, and every field starts at its Java default until a setter runs.
 * The String, Timestamp and List fields start as null, the int fields as 0 and the two boolean
 * flags as false.
 */
package com.zalsavel.ce.mobile.common.login.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

import java.sql.Timestamp;
import java.util.List;

/**
 * Adds no behaviour beyond storage. Whatever CelloServiceVo provides is inherited unchanged, and
 * equals, hashCode and toString are not overridden here.
 */
public class UserInfoVo extends CelloServiceVo {
	private String  actimScd;					//활동범위코드
	private String  basicLssId;					//기본단위서비스아이디
	private String  billtoId;					//청구처ID
	private String  compId;						//회사ID
	private String  custId;						//고객사ID
	private String  dateFmtCd;					//날짜형식코드
	private String  decFmtCd;					//숫자형식코드
	private String  delYn;
	private String  dfUseLssId;					//기본라인서비스아이디
	private String  downloadUrl;				//다운로드URL
	private String  emailAddr;					//이메일주소
	private String  grpId;						//그룹ID
	/**
	 * The java.sql.Timestamp fields hold the exact object a setter was given. Timestamp is
	 * mutable, so a caller that changes its own instance after passing it in also changes what
	 * this bean returns.
	 */
	private Timestamp insDtm;					//등록일시
	private String  insPersonId;				//등록담당자
	private String  langCd;						//언어코드
	private String  lastLoginAddr;				//마지막로그인주소
	/**
	 * The int fields cannot hold null, so a value that was never set reads as 0. A caller cannot
	 * tell an unset count or code from a real 0, for example getPswdErrCnt() returning 0 on a
	 * fresh instance.
	 */
	private int     lastLoginCd;				//마지막로그인성공코드
	private Timestamp lastLoginDtm;				//마지막로그인일시
	private String  loginId;					//로그인ID
	private Timestamp loginTimestamp;			//로그인시간
	private String  loginType;					//로그인타입
	private String  lssId;						//단위서비스코드
	/**
	 * The List<Object> fields carry untyped elements, so readers must cast each element to
	 * whatever type the filling code put in. A wrong cast fails only at runtime with a
	 * ClassCastException.
	 */
	private List<Object> lssIdList;				//단위서비스코드배열  
	private String  nationCd;					//국적코드
	private String  oneTabBase;					//1tab기준여부
	private int     oneTabCount;				//1tab주문카운트
	private String  openSrUrl;					//공개Url
	private String  orgId;						//조직ID
	private String  orgNm;						//조직명
	private String  paytoId;					//지급처ID
	private String  pmsUrl;						//권한관리Url
	private String  positCd;					//직책코드
	private int     pswdErrCnt;					//패스워드에러수
	private String  pw;							//암호
	private int     pwChgCd;					//암호변경코드
	private Timestamp pwChgDtm;					//암호변경일시
	private int     pwErrRcnt;					//암호에러횟수
	private int     pwInitCd;					//암호초기화여부
	private String  pwMsg;						//패스워드여부문자열
	private String  refCompId;					//참조회사ID
	private String  remoteIp;					//원격IP
	private int     resultCd;					//결과코드
	private List<Object> roleCdList;			//역할코드배열
	private String  sessionId;					//세션ID
	private String  sessionKey;					//세션KEY
	private String  shprId;						//화주사ID
	private List<Object> shprIdList;		   	//화주사ID배열
	private String  ssoId;						//SSOID
	private String  strExpKey;					//STR_EXP_KEY
	private String  strRsaKey;					//STR_RSA_KEY
	private String  svrCcd;						//서버고객코드
	private String  svrType;					//서버타입
	private String  themeUrl;					//테마URL
	private String  tzCd;						//시간대코드
	private String  tzRulDesc;					//시간대RUL설명
	private Timestamp updDtm;					//변경일시
	private String  updPersonId;				//변경담당자아이디
	private String  urlParamSaea;				//URLPARAMSAEA
	private String  useGcd;						//사용자그룹코드
	private String  useGcdUrl;					//사용권한별링키Url
	private String  useLangCd;					//사용언어코드
	private String  useYn;						//사용여부
	private Timestamp userAcptDtm;				//사용자승인일시
	private String  userEngNm;					//사용자영문명
	private String  userGrpId;					//사용자그룹ID
	/**
	 * This is the only list with a declared element type. Its elements come back as
	 * UserGroupInfoVo without a cast.
	 */
	private List<UserGroupInfoVo> userGrpIdList;// 사용자그룹리스트
	private String  userId;						//사용자ID
	private String  userNm;						//사용자명
	private Timestamp userRegDtm;				//사용자등록일시
	private String  userTcd;					//사용자타입코드
	private String  whCd;						//창고코드
	private List<Object> whCdList;				//창고코드배열
	/**
	 * The two boolean fields keep their "is" prefix, but their accessors are
	 * isExistSeesion/setExistSeesion and isSuperUser/setSuperUser. JavaBeans introspection
	 * therefore sees the properties as existSeesion and superUser. Any mapping by property name
	 * must use those spellings, including the existing "Seesion" spelling.
	 */
	private boolean isExistSeesion;
	private boolean isSuperUser;
	               

	/**
	 * Every getter returns the field exactly as stored. None of them substitutes a default for
	 * null, so callers must handle null on any object-typed property that was never set.
	 */
	public String getActimScd() {
		return actimScd;
	}
	public String getBasicLssId() {
		return basicLssId;
	}
	public String getBilltoId() {
		return billtoId;
	}
	public String getCompId() {
		return compId;
	}
	public String getCustId() {
		return custId;
	}
	public String getDateFmtCd() {
		return dateFmtCd;
	}
	public String getDecFmtCd() {
		return decFmtCd;
	}
	public String getDelYn() {
		return delYn;
	}
	public String getDfUseLssId() {
		return dfUseLssId;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getEmailAddr() {
		return emailAddr;
	}
	public String getGrpId() {
		return grpId;
	}
	public Timestamp getInsDtm() {
		return insDtm;
	}
	public String getInsPersonId() {
		return insPersonId;
	}
	public String getLangCd() {
		return langCd;
	}
	public String getLastLoginAddr() {
		return lastLoginAddr;
	}
	public int getLastLoginCd() {
		return lastLoginCd;
	}
	public Timestamp getLastLoginDtm() {
		return lastLoginDtm;
	}
	public String getLoginId() {
		return loginId;
	}
	public Timestamp getLoginTimestamp() {
		return loginTimestamp;
	}
	public String getLoginType() {
		return loginType;
	}
	public String getLssId() {
		return lssId;
	}
	/**
	 * Returns the same List reference that setLssIdList stored, not a copy. Adding or removing
	 * elements through the returned list changes this bean's state. A null is returned if the
	 * setter was never called.
	 */
	public List<Object> getLssIdList() {
		return lssIdList;
	}
	public String getNationCd() {
		return nationCd;
	}
	public String getOneTabBase() {
		return oneTabBase;
	}
	public int getOneTabCount() {
		return oneTabCount;
	}
	public String getOpenSrUrl() {
		return openSrUrl;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getOrgNm() {
		return orgNm;
	}
	public String getPaytoId() {
		return paytoId;
	}
	public String getPmsUrl() {
		return pmsUrl;
	}
	public String getPositCd() {
		return positCd;
	}
	/**
	 * Only returns the stored count. Nothing in this class increments it or ties it to pwErrRcnt,
	 * so the two counters change only through their own setters.
	 */
	public int getPswdErrCnt() {
		return pswdErrCnt;
	}
	public String getPw() {
		return pw;
	}
	public int getPwChgCd() {
		return pwChgCd;
	}
	public Timestamp getPwChgDtm() {
		return pwChgDtm;
	}
	public int getPwErrRcnt() {
		return pwErrRcnt;
	}
	public int getPwInitCd() {
		return pwInitCd;
	}
	public String getPwMsg() {
		return pwMsg;
	}
	public String getRefCompId() {
		return refCompId;
	}
	public String getRemoteIp() {
		return remoteIp;
	}
	public int getResultCd() {
		return resultCd;
	}
	/**
	 * Returns the stored reference, not a copy, like the other list getters. Sharing one bean
	 * across threads while a caller mutates this list is not guarded by any synchronisation here.
	 */
	public List<Object> getRoleCdList() {
		return roleCdList;
	}
	public String getSessionId() {
		return sessionId;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	
	public String getShprId() {
		return shprId;
	}
	
	public List<Object> getShprIdList() {
		return shprIdList;
	}
	
	public String getSsoId() {
		return ssoId;
	}
	public String getStrExpKey() {
		return strExpKey;
	}
	public String getStrRsaKey() {
		return strRsaKey;
	}
	public String getSvrCcd() {
		return svrCcd;
	}
	public String getSvrType() {
		return svrType;
	}
	public String getThemeUrl() {
		return themeUrl;
	}
	public String getTzCd() {
		return tzCd;
	}
	public String getTzRulDesc() {
		return tzRulDesc;
	}
	public Timestamp getUpdDtm() {
		return updDtm;
	}
	public String getUpdPersonId() {
		return updPersonId;
	}
	public String getUrlParamSaea() {
		return urlParamSaea;
	}
	public String getUseGcd() {
		return useGcd;
	}
	public String getUseGcdUrl() {
		return useGcdUrl;
	}
	public String getUseLangCd() {
		return useLangCd;
	}
	public String getUseYn() {
		return useYn;
	}
	public Timestamp getUserAcptDtm() {
		return userAcptDtm;
	}
	public String getUserEngNm() {
		return userEngNm;
	}
	public String getUserGrpId() {
		return userGrpId;
	}
	/**
	 * Returns the stored List<UserGroupInfoVo> itself. Edits to the list or to the group objects
	 * inside it are visible to every holder of this bean.
	 */
	public List<UserGroupInfoVo> getUserGrpIdList() {
		return userGrpIdList;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserNm() {
		return userNm;
	}
	public Timestamp getUserRegDtm() {
		return userRegDtm;
	}
	public String getUserTcd() {
		return userTcd;
	}
	public String getWhCd() {
		return whCd;
	}
	public List<Object> getWhCdList() {
		return whCdList;
	}
	/**
	 * This is the boolean read accessor. It follows the "is" getter form, so no getIsExistSeesion
	 * exists for frameworks that expect one.
	 */
	public boolean isExistSeesion() {
		return isExistSeesion;
	}
	public boolean isSuperUser() {
		return isSuperUser;
	}
	/**
	 * Every setter assigns its argument directly, with no trimming, format check or null
	 * rejection. Passing null clears a reference field, and a later setter call simply overwrites
	 * the earlier value.
	 */
	public void setActimScd(String actimScd) {
		this.actimScd = actimScd;
	}
	public void setBasicLssId(String basicLssId) {
		this.basicLssId = basicLssId;
	}
	public void setBilltoId(String billtoId) {
		this.billtoId = billtoId;
	}
	public void setCompId(String compId) {
		this.compId = compId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public void setDateFmtCd(String dateFmtCd) {
		this.dateFmtCd = dateFmtCd;
	}
	public void setDecFmtCd(String decFmtCd) {
		this.decFmtCd = decFmtCd;
	}
	public void setDelYn(String delYn) {
		this.delYn = delYn;
	}
	public void setDfUseLssId(String dfUseLssId) {
		this.dfUseLssId = dfUseLssId;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}
	/**
	 * The setter drops the field's "is" prefix. Together with isExistSeesion() it forms the bean
	 * property existSeesion.
	 */
	public void setExistSeesion(boolean isExistSeesion) {
		this.isExistSeesion = isExistSeesion;
	}
	public void setGrpId(String grpId) {
		this.grpId = grpId;
	}
	public void setInsDtm(Timestamp insDtm) {
		this.insDtm = insDtm;
	}
	public void setInsPersonId(String insPersonId) {
		this.insPersonId = insPersonId;
	}
	public void setLangCd(String langCd) {
		this.langCd = langCd;
	}
	public void setLastLoginAddr(String lastLoginAddr) {
		this.lastLoginAddr = lastLoginAddr;
	}
	public void setLastLoginCd(int lastLoginCd) {
		this.lastLoginCd = lastLoginCd;
	}
	public void setLastLoginDtm(Timestamp lastLoginDtm) {
		this.lastLoginDtm = lastLoginDtm;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public void setLoginTimestamp(Timestamp loginTimestamp) {
		this.loginTimestamp = loginTimestamp;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	public void setLssId(String lssId) {
		this.lssId = lssId;
	}
	/**
	 * Stores the caller's list reference as is. Later changes the caller makes to that list show
	 * up through getLssIdList(), and the reverse also holds.
	 */
	public void setLssIdList(List<Object> lssIdList) {
		this.lssIdList = lssIdList;
	}
	public void setNationCd(String nationCd) {
		this.nationCd = nationCd;
	}
	public void setOneTabBase(String oneTabBase) {
		this.oneTabBase = oneTabBase;
	}
	public void setOneTabCount(int oneTabCount) {
		this.oneTabCount = oneTabCount;
	}
	public void setOpenSrUrl(String openSrUrl) {
		this.openSrUrl = openSrUrl;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgNm(String orgNm) {
		this.orgNm = orgNm;
	}
	public void setPaytoId(String paytoId) {
		this.paytoId = paytoId;
	}
	public void setPmsUrl(String pmsUrl) {
		this.pmsUrl = pmsUrl;
	}
	public void setPositCd(String positCd) {
		this.positCd = positCd;
	}
	public void setPswdErrCnt(int pswdErrCnt) {
		this.pswdErrCnt = pswdErrCnt;
	}
	public void setPw(String pw) {
		this.pw = pw;
	}
	public void setPwChgCd(int pwChgCd) {
		this.pwChgCd = pwChgCd;
	}
	public void setPwChgDtm(Timestamp pwChgDtm) {
		this.pwChgDtm = pwChgDtm;
	}
	public void setPwErrRcnt(int pwErrRcnt) {
		this.pwErrRcnt = pwErrRcnt;
	}
	public void setPwInitCd(int pwInitCd) {
		this.pwInitCd = pwInitCd;
	}
	public void setPwMsg(String pwMsg) {
		this.pwMsg = pwMsg;
	}
	public void setRefCompId(String refCompId) {
		this.refCompId = refCompId;
	}
	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}
	/**
	 * Accepts any int, including negative values. This class attaches no meaning to particular
	 * result codes.
	 */
	public void setResultCd(int resultCd) {
		this.resultCd = resultCd;
	}
	/**
	 * Keeps the passed list by reference, like the other list setters. The bean and the caller
	 * share one list from then on.
	 */
	public void setRoleCdList(List<Object> roleCdList) {
		this.roleCdList = roleCdList;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public void setShprId(String shprId) {
		this.shprId = shprId;
	}
	public void setShprIdList(List<Object> shprIdList) {
		this.shprIdList = shprIdList;
	}
	public void setSsoId(String ssoId) {
		this.ssoId = ssoId;
	}
	public void setStrExpKey(String strExpKey) {
		this.strExpKey = strExpKey;
	}
	public void setStrRsaKey(String strRsaKey) {
		this.strRsaKey = strRsaKey;
	}
	/**
	 * Pairs with isSuperUser() to form the bean property superUser. The flag stays false until
	 * this setter is called with true.
	 */
	public void setSuperUser(boolean isSuperUser) {
		this.isSuperUser = isSuperUser;
	}
	public void setSvrCcd(String svrCcd) {
		this.svrCcd = svrCcd;
	}
	public void setSvrType(String svrType) {
		this.svrType = svrType;
	}
	public void setThemeUrl(String themeUrl) {
		this.themeUrl = themeUrl;
	}
	public void setTzCd(String tzCd) {
		this.tzCd = tzCd;
	}
	public void setTzRulDesc(String tzRulDesc) {
		this.tzRulDesc = tzRulDesc;
	}
	public void setUpdDtm(Timestamp updDtm) {
		this.updDtm = updDtm;
	}
	public void setUpdPersonId(String updPersonId) {
		this.updPersonId = updPersonId;
	}
	public void setUrlParamSaea(String urlParamSaea) {
		this.urlParamSaea = urlParamSaea;
	}
	public void setUseGcd(String useGcd) {
		this.useGcd = useGcd;
	}
	public void setUseGcdUrl(String useGcdUrl) {
		this.useGcdUrl = useGcdUrl;
	}
	public void setUseLangCd(String useLangCd) {
		this.useLangCd = useLangCd;
	}
	public void setUseYn(String useYn) {
		this.useYn = useYn;
	}
	public void setUserAcptDtm(Timestamp userAcptDtm) {
		this.userAcptDtm = userAcptDtm;
	}
	public void setUserEngNm(String userEngNm) {
		this.userEngNm = userEngNm;
	}
	public void setUserGrpId(String userGrpId) {
		this.userGrpId = userGrpId;
	}
	/**
	 * Stores the group list by reference, so the caller and this bean share it afterwards. Passing
	 * null makes getUserGrpIdList() return null again.
	 */
	public void setUserGrpIdList(List<UserGroupInfoVo> userGrpIdList) {
		this.userGrpIdList = userGrpIdList;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserNm(String userNm) {
		this.userNm = userNm;
	}
	/**
	 * Keeps the given Timestamp instance itself. As with the other date-time setters, no copy is
	 * taken.
	 */
	public void setUserRegDtm(Timestamp userRegDtm) {
		this.userRegDtm = userRegDtm;
	}
	public void setUserTcd(String userTcd) {
		this.userTcd = userTcd;
	}
	public void setWhCd(String whCd) {
		this.whCd = whCd;
	}
	/**
	 * The last setter follows the same pattern as the others. It stores the list reference
	 * unchanged, so passing an empty list and passing null stay distinguishable through
	 * getWhCdList().
	 */
	public void setWhCdList(List<Object> whCdList) {
		this.whCdList = whCdList;
	}
}
