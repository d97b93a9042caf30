package com.ws.wuse.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 上传文件结果: the address of the stored file.
 */
@Getter
@Setter
public class UploadFileModel {
    private String fileUrl;
}
