/*
 * Declares a class with no fields or methods, carrying no data.
 */
package cn.melberix.nctcontest.http.bean.exampaperdetail;

public class EmptyExamPaperDetailBean {}
