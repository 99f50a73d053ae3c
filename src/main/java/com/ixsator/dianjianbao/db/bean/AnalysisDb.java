/*
 * Mutable row holder for cached statistics: a nullable Long id and a JSON content string, with a
 * full constructor and an empty one for filling fields later.
 */
package com.ixsator.dianjianbao.db.bean;

/**
 * 统计分析缓存 (AnalysisBean 的 JSON), 对应表 t_analysis (见 AnalysisDbDao).
 */
public class AnalysisDb {

    private Long id;
    private String content;

    public AnalysisDb(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public AnalysisDb() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
