/*
 * Generic API result: success flag, code, message and payload, plus count and page fields for
 * paged answers.
 */
package com.garnorio.component.vo;

import java.io.Serializable;

/**
 * 接口返回的单个结果
 */
public class ResultVo<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean isSuccess;
    public String code;
    public String msg;
    public T results;
    public int count;
    public int curPage;
    public int totalPages;
}
