package com.qualaria.auto.chargingPile.http.exception;

/**
 * 图片上传失败
 */
public class ImageUploadException extends Exception {

}
