/*
 * Immutable holder for one set of temporary credentials. UploadActivity.parseTokenInfo builds it
 * from the token service's JSON reply, and startUpload passes all four strings, expiration
 * included, to the upload client unchanged.
 */
package com.aliyun.demo.publish;

/**
 * STS temporary credentials
 */
class SecurityTokenInfo {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    /**
     * Kept as the raw string from the reply; nothing here parses or compares it.
     */
    private final String expiration;

    SecurityTokenInfo(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    String getAccessKeyId() {
        return accessKeyId;
    }

    String getAccessKeySecret() {
        return accessKeySecret;
    }

    String getSecurityToken() {
        return securityToken;
    }

    String getExpiration() {
        return expiration;
    }
}
