/*
 * Callbacks that STTaskLayer fires after a task button has updated STTaskManger.
 */
package com.milelio.starbunker.Task;

public interface STTaskLayerDelegate {
		public void acceptTask();
		public void cancleTask();
		public void finishTask();
}
