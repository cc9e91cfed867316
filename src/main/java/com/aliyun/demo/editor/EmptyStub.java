/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.aliyun.demo.editor;

class EmptyStub {}
