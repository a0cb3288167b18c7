/*
 * Book entry for the list screen: id, name, cover image address and optional PDF address. The id
 * is sent to the chapter reader as text, and a non-empty BookUrl opens the book online instead.
 */
package com.example.module_ebook.bean;

/**
 * One book of GetBookInfoList's Data.List. BookUrl is the PDF of a book read online; a book
 * without one is read chapter by chapter.
 */
public class BookInfo {

    private int Id;
    private String BookName;
    private String BookImg;
    private String BookUrl;

    public int getId() {
        return Id;
    }

    public String getBookName() {
        return BookName;
    }

    public String getBookImg() {
        return BookImg;
    }

    public String getBookUrl() {
        return BookUrl;
    }
}
