package com.zallaria.araspect.handlers;

class ObjectHandler$1 {
}
