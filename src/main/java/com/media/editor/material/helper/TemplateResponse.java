/*
 * Parse target for a template response, holding only a message string.
 */
package com.media.editor.material.helper;

class TemplateResponse {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
