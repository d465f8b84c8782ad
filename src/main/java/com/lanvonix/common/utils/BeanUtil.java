/*
 * Deep-copies objects by writing them to an in-memory Java serialization stream and reading them
 * back; cloneFilterList applies that to each FilterBean in a list. The source and everything it
 * references must be Serializable, or the copy fails with a RuntimeException wrapping the cause.
 */
package com.lanvonix.common.utils;

import com.lanvonix.common.customview.filterView.bean.FilterBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * BeanUtil
 */
public class BeanUtil {
    /**
     * 通过序列化深拷贝对象
     */
    public static <T> T cloneTo(T src) throws RuntimeException{
        ByteArrayOutputStream memoryBuffer = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        T dist = null;
        try {
            out = new ObjectOutputStream(memoryBuffer);
            // A non-serializable field makes writeObject throw NotSerializableException, which is
            // rewrapped below.
            out.writeObject(src);
            // flush pushes the stream's buffered bytes into memoryBuffer before toByteArray reads
            // it; without it the reader could see a truncated object.
            out.flush();
            in = new ObjectInputStream(new ByteArrayInputStream(memoryBuffer.toByteArray()));
            // Unchecked cast; a null src writes and reads back as null.
            dist = (T) in.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);

                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return dist;
    }

    /**
     * 克隆filterList
     */
    public static ArrayList<FilterBean> cloneFilterList(ArrayList<FilterBean> targetList) {
        // Pre-sized to the source length; a null list throws NullPointerException at size().
        ArrayList<FilterBean> resultList = new ArrayList<>(targetList.size());
        for (FilterBean filterBean :
                targetList) {
            FilterBean bean = cloneTo(filterBean);
            resultList.add(bean);
        }
        return resultList;
    }
}
