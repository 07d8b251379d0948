package com.pelronia.driver.home.dto;

import java.io.Serializable;

/**
 * App 配置：appConfigSecret 非空时，configContent 为 Base64 编码的 DES 密文
 */
public class ConfigContentDto implements Serializable {

    private String configContent;//配置内容
    private String appConfigSecret;//配置密钥

    public String getConfigContent() {
        return configContent;
    }

    public String getAppConfigSecret() {
        return appConfigSecret;
    }
}
