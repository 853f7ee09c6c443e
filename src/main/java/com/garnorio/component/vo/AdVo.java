/*
 * Value object with a public cover string, serializable through BaseVo.
 */
package com.garnorio.component.vo;

public class AdVo extends BaseVo {
    private static final long serialVersionUID = 1L;
    public String cover;
}
