/*
 * Creates new instances of one fixed class by reflection through its no-argument constructor; if
 * that constructor is not accessible or the class cannot be instantiated, create throws.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

/**
 * 定义：实现了{@link InstanceCreator},用来创造特定类型的实例
 *
 * @param <T> 创建的实例的类型
 */
public class InstanceFactory<T> implements InstanceCreator<T> {

  private Class<? extends T> clazz;


  public InstanceFactory(@NonNull Class<? extends T> clazz) {
    this.clazz = clazz;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public T create() throws IllegalAccessException, InstantiationException {
    return clazz.newInstance();
  }
}
