package app.call.model;

// 枚举类型，表示呼叫类别
public enum CallType {
    // 音频呼叫
    AUDIO,
    
    // 视频呼叫
    VIDEO
}
