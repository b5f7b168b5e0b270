// Stand-in for the Umeng push SDK's ITagManager: holds the Result a tag call reports.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status;

        public Result(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "Result{status='" + status + "'}";
        }
    }
}
