/*
 * Nests the chapter type of a book's contents. Each Chapters keeps an id, a title and a text
 * address. Only title and address have getters: the title fills the reader's contents list, and
 * the address is passed to the chapter request.
 */
package com.example.module_ebook.bean;

/**
 * A book's table of contents.
 */
public class BookMixAToc {

    public static class mixToc {

        /**
         * One chapter: its id, title and the address of its text.
         */
        public static class Chapters {
            private int bookTitelId;
            private String title;
            private String downloadUrl;

            public Chapters(int bookTitelId, String title, String downloadUrl) {
                this.bookTitelId = bookTitelId;
                this.title = title;
                this.downloadUrl = downloadUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }
        }
    }
}
