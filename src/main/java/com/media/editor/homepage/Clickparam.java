/*
 * Request bean carrying a category id and a template id, each reachable both as a public field and
 * through a getter and a setter.
 */
package com.media.editor.homepage;

import com.media.editor.http.HttpBaseBean;

public class Clickparam extends HttpBaseBean {
    public String getCategoryId() {
        return categoryId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String categoryId;
    public String templateId;


}
