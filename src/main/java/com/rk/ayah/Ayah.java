/*
 * Serializable holder of one verse's text, verse number and chapter number, all kept as strings,
 * so a list of them can travel in an Intent extra.
 */
package com.rk.ayah;

import java.io.Serializable;

public class Ayah implements Serializable {
	
	private String ayahText;
	private String ayahNo;
	private String chapterNo;
	
	public String getAyahText() {
		return ayahText;
	}
	public void setAyahText(String ayahText) {
		this.ayahText = ayahText;
	}
	public String getAyahNo() {
		return ayahNo;
	}
	public void setAyahNo(String ayahNo) {
		this.ayahNo = ayahNo;
	}
	public String getChapterNo() {
		return chapterNo;
	}
	public void setChapterNo(String chapterNo) {
		this.chapterNo = chapterNo;
	}
}
