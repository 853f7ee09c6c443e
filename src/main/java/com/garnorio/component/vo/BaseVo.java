/*
 * Serializable root type that the other value objects extend.
 */
package com.garnorio.component.vo;

import java.io.Serializable;

public class BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
