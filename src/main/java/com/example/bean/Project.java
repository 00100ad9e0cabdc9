/*
 * Plain holder for a project record: codes, names and ids for province, city and area, start and
 * end dates, creator and updater details, coordinates, and several int type and key values. Each
 * field has a getter and setter that store and return the value with no checks. toString reports
 * only projectName. Unlike most beans here it extends nothing.
 */
package com.example.bean;

public class Project {

	/**
	 * Province, city and area each carry a code string, and province and city also an int id and a
	 * name; the class keeps no link between code, id and name.
	 */
	private String provinceCode;
	private String cityCode;
	private String engType;
	private String provinceName;
	/**
	 * userList and roleList are single strings; any list structure inside them is left to whoever
	 * reads them.
	 */
	private String userList;
	/**
	 * Dates are strings, so no format is enforced and comparing them compares text.
	 */
	private String endDate;
	/**
	 * projectType, projectKey and the other int fields read 0 when never set.
	 */
	private int projectType;
	private int projectKey;
	private String roleList;
	private int provinceId;
	private String startDate;
	private String projectCode;
	/**
	 * createUserid is an int while updateUserid is a String, so comparing creator and updater
	 * needs a conversion first.
	 */
	private int createUserid;
	private String remark;
	private int roadType;
	private int cityId;
	/**
	 * syses and sysIds are separate strings; setting one does not touch the other.
	 */
	private String syses;
	private String cityName;
	/**
	 * roadMoney and roadKm are strings, so any sum or comparison needs parsing first.
	 */
	private String roadMoney;
	/**
	 * createDatetime and updateDatetime are plain strings, so no time format is enforced.
	 */
	private String createDatetime;
	/**
	 * Stored and returned exactly as given; nothing in this class uses it.
	 */
	private String tablenamePre;
	private String roadKm;
	private String updateUserid;
	private String roadGrade;
	private String areaCode;
	private String updateDatetime;
	private String sysIds;
	/**
	 * createIp and updateIp are stored as text and never parsed here.
	 */
	private String createIp;
	private String createUsername;
	private String areaName;
	/**
	 * geox and geoy are strings and never parsed; callers convert them before any numeric use.
	 */
	private String geox;
	private String geoy;
	private String updateIp;
	private String projectName;
	/**
	 * An int, 0 when not set; the class gives its values no meaning.
	 */
	private int disabled;
	private String updateUsername;

	
	
	
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getEngType() {
		return engType;
	}
	public void setEngType(String engType) {
		this.engType = engType;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getUserList() {
		return userList;
	}
	public void setUserList(String userList) {
		this.userList = userList;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public int getProjectType() {
		return projectType;
	}
	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}
	public int getProjectKey() {
		return projectKey;
	}
	public void setProjectKey(int projectKey) {
		this.projectKey = projectKey;
	}
	public String getRoleList() {
		return roleList;
	}
	public void setRoleList(String roleList) {
		this.roleList = roleList;
	}
	public int getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getProjectCode() {
		return projectCode;
	}
	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}
	public int getCreateUserid() {
		return createUserid;
	}
	public void setCreateUserid(int createUserid) {
		this.createUserid = createUserid;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getRoadType() {
		return roadType;
	}
	public void setRoadType(int roadType) {
		this.roadType = roadType;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getSyses() {
		return syses;
	}
	public void setSyses(String syses) {
		this.syses = syses;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getRoadMoney() {
		return roadMoney;
	}
	public void setRoadMoney(String roadMoney) {
		this.roadMoney = roadMoney;
	}
	public String getCreateDatetime() {
		return createDatetime;
	}
	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}
	public String getTablenamePre() {
		return tablenamePre;
	}
	public void setTablenamePre(String tablenamePre) {
		this.tablenamePre = tablenamePre;
	}
	public String getRoadKm() {
		return roadKm;
	}
	public void setRoadKm(String roadKm) {
		this.roadKm = roadKm;
	}
	public String getUpdateUserid() {
		return updateUserid;
	}
	public void setUpdateUserid(String updateUserid) {
		this.updateUserid = updateUserid;
	}
	public String getRoadGrade() {
		return roadGrade;
	}
	public void setRoadGrade(String roadGrade) {
		this.roadGrade = roadGrade;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getUpdateDatetime() {
		return updateDatetime;
	}
	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}
	public String getSysIds() {
		return sysIds;
	}
	public void setSysIds(String sysIds) {
		this.sysIds = sysIds;
	}
	public String getCreateIp() {
		return createIp;
	}
	public void setCreateIp(String createIp) {
		this.createIp = createIp;
	}
	public String getCreateUsername() {
		return createUsername;
	}
	public void setCreateUsername(String createUsername) {
		this.createUsername = createUsername;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getGeox() {
		return geox;
	}
	public void setGeox(String geox) {
		this.geox = geox;
	}
	public String getGeoy() {
		return geoy;
	}
	public void setGeoy(String geoy) {
		this.geoy = geoy;
	}
	public String getUpdateIp() {
		return updateIp;
	}
	public void setUpdateIp(String updateIp) {
		this.updateIp = updateIp;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public int getDisabled() {
		return disabled;
	}
	public void setDisabled(int disabled) {
		this.disabled = disabled;
	}
	public String getUpdateUsername() {
		return updateUsername;
	}
	public void setUpdateUsername(String updateUsername) {
		this.updateUsername = updateUsername;
	}


	@Override
	public String toString() {
		// Only projectName appears; a project named Ring Road prints as Project [projectName=Ring
		// Road], and a null name prints as Project [projectName=null].
		return "Project [projectName=" + projectName + "]";
	}
	
	
}
