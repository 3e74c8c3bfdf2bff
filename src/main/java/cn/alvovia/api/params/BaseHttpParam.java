package cn.alvovia.api.params;

import java.io.Serializable;

public abstract class BaseHttpParam implements Serializable {
}
