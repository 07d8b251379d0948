package com.pelronia.driver.home.dto;

import java.io.Serializable;

/**
 * 配置中的 oss 对象；App 不读取其中的字段
 */
public class OSSEntity implements Serializable {
}
