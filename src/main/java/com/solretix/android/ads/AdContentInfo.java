/*
 * Plain holder for one ad's content, filled through its setters and read through matching getters,
 * with no checks on any value. The fields are split into an identity part (ad id, apply id, random
 * code), a display part (style type, title, picture URL, text) and a click part (click-effect type
 * id, URL, picture URL and type picture). Every field starts as null until its setter is called.
 */
package com.solretix.android.ads;

public class AdContentInfo {
private String adId;
/**
 * Reads the adId field; the accessor pair is getAd_id and setAd_id, not getAdId.
 */
public String getAd_id() {
	return adId;
}
private String applyId;
private String randomCode;

/*------------------------------display section info---------------------*/
private String styleType;
private String styleTitle;
private String stylePicUrl;
private String styleText;

/*------------------------------click section info---------------------*/
private String clickeffectTypeId;
private String clickeffectUrl;
private String clickeffectPicUrl;
private String clickeffectTypePic;
public String getApplyId() {
	return applyId;
}
public String getClickeffectPicUrl() {
	return clickeffectPicUrl;
}
public String getClickeffectTypeId() {
	return clickeffectTypeId;
}
public String getClickeffectTypePic() {
	return clickeffectTypePic;
}
public String getClickeffectUrl() {
	return clickeffectUrl;
}
public String getRandomCode() {
	return randomCode;
}
public String getStylePicUrl() {
	return stylePicUrl;
}
public String getStyleText() {
	return styleText;
}

public String getStyleTitle() {
	return styleTitle;
}
public String getStyleType() {
	return styleType;
}
 
/**
 * Stores the value as given, null included; the same holds for every setter below.
 */
public void setAd_id(String adId) {
	this.adId = adId;
}
public void setApplyId(String applyId) {
	this.applyId = applyId;
}
public void setClickeffectPicUrl(String clickeffectPicUrl) {
	this.clickeffectPicUrl = clickeffectPicUrl;
}
public void setClickeffectTypeId(String clickeffectTypeId) {
	this.clickeffectTypeId = clickeffectTypeId;
}
public void setClickeffectTypePic(String clickeffectTypePic) {
	this.clickeffectTypePic = clickeffectTypePic;
}
public void setClickeffectUrl(String clickeffectUrl) {
	this.clickeffectUrl = clickeffectUrl;
}
public void setRandomCode(String randomCode) {
	this.randomCode = randomCode;
}
public void setStylePicUrl(String stylePicUrl) {
	this.stylePicUrl = stylePicUrl;
}
public void setStyleText(String styleText) {
	this.styleText = styleText;
}

public void setStyleTitle(String styleTitle) {
	this.styleTitle = styleTitle;
}
public void setStyleType(String styleType) {
	this.styleType = styleType;
}
}
